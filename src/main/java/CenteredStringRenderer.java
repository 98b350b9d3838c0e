/*
 * Default table cell renderer whose content is centred horizontally.
 */
import javax.swing.table.DefaultTableCellRenderer;

class CenteredStringRenderer extends DefaultTableCellRenderer {
    public CenteredStringRenderer() {
            this.setHorizontalAlignment(CENTER);
    }
}
