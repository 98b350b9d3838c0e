/*
 * Table cell renderer that right-aligns values over a translucent light green background.
 */
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

class NumberRenderer extends DefaultTableCellRenderer {

  public NumberRenderer() {
    super();
    setHorizontalAlignment(JLabel.RIGHT);
    setBackground(new Color(220,255,220,90));
  }
}
