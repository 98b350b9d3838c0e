/*
 * Right-aligned cell renderer whose text and background share one pale colour, so values are
 * present but unseen.
 */
import javax.swing.table.DefaultTableCellRenderer;

public class InvisibleRenderer extends DefaultTableCellRenderer {

    public InvisibleRenderer() {
        super();
        setHorizontalAlignment(RIGHT);
        java.awt.Color clr = new java.awt.Color(220,220,255,255);
        setBackground(clr);
        setForeground(clr);
    }

}
