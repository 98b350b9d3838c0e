/*
 * Draws a table cell as a borderless, non-floating toolbar holding one checkbox. The same
 * component is returned for every cell after its checkbox has been set from the cell value.
 */
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.TableCellRenderer;

class ComboBoxRenderer extends JToolBar implements TableCellRenderer {
   JCheckBox b  = new JCheckBox();
   ComboBoxRenderer() {
      add(b);
      b.setAlignmentX( (float) 0.5);
      b.setAlignmentY(0);
      b.setPreferredSize( new Dimension(10,10));
      setBorder(null);
      setFloatable(false);
   }

   public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column)
   {
      // Only text equal to true, ignoring case, ticks the box; a null value throws
      // NullPointerException.
      b.setSelected( (new Boolean(value.toString())).booleanValue());
      return this;
   }
}
