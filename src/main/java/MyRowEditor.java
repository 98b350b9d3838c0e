import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Cell editor of the numeric columns. The value it hands back is the typed text with '.' as the
 * decimal point, so "12,5" parses as 12.5 and goes into SQL as typed. After an edit the table it
 * was given is repainted, because setValueAt recomputes other cells of the row.
 */
public class MyRowEditor extends DefaultCellEditor {
  JTable table;

  public MyRowEditor(JTable t) {
    super(new JTextField());
    table = t;
  }

  public Object getCellEditorValue() {
    return super.getCellEditorValue().toString().trim().replace(',', '.');
  }

  public boolean stopCellEditing() {
    boolean stopped = super.stopCellEditing();
    if (stopped && table != null) table.repaint();
    return stopped;
  }
}
