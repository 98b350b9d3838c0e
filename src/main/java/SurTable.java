import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Model of the main window's raw-material table over MainC.sur: id (hidden), code, name, price,
 * unit and the composite flag, shown and edited as a checkbox and stored as 1 or 0.
 */
public class SurTable extends Table {
  static String[] tooltips = {null, MainC.text(153), MainC.text(149), MainC.text(154), MainC.text(151), MainC.text(156)};
  public int[] cowidth = {0, 55, 145, 62, 35, 25};
  TableCellRenderer[] renderer = {new InvisibleRenderer(), new CenteredStringRenderer(), new CenteredStringRenderer(),
                                  new NumberRenderer(), new CenteredStringRenderer(), new ComboBoxRenderer()};
  /**
   * Columns 0 to 5 are the same fields as in the stock-card table, whose setValueAtInd writes an
   * edit of MainC.sur to the server or the DBF file; this model hands its edits on to it.
   */
  SurTable2 edits = new SurTable2(null);

  public SurTable() {
    colname = new String[] {"", MainC.text(124), MainC.text(125), MainC.text(148), MainC.text(147), MainC.text(155)};
  }

  public int getRowCount() {
    return MainC.sur.size();
  }

  public Object getValueAtInd(int rowIndex, int columnIndex) {
    SurRec sr = MainC.sur.get(rowIndex);
    switch (columnIndex) {
      case 0: return new Integer(sr.id);
      case 1: return sr.kod;
      case 2: return sr.nazev;
      case 3: return new Double(sr.cena);
      case 4: return sr.mj;
      case 5: return Boolean.valueOf(sr.sloz > 0);
      default: return null;
    }
  }

  public boolean isCellEditable(int row, int col) {
    return col > 0;
  }

  public void setValueAtInd(Object val, int rowIndex, int columnIndex) {
    if (val instanceof Boolean) val = ((Boolean) val).booleanValue() ? "1" : "0";
    edits.setValueAtInd(val, rowIndex, columnIndex);
  }

  /**
   * Headers with tooltips, widths and renderers; the price column gets MyRowEditor. The checkbox
   * editor MainC puts on column 5 stays.
   */
  public void initheaders(JTable table) {
    initcolumns(this, table, tooltips, cowidth, renderer);
    columnModel.getColumn(view(3)).setCellEditor(new MyRowEditor(table));
  }

  /** Header with tooltip, width and renderer of each column of t, shown in table. */
  static void initcolumns(Table t, JTable table, String[] tooltips, int[] cowidth, TableCellRenderer[] renderer) {
    t.columnModel = table.getColumnModel();
    for (int i = 0; i < t.getColumnCount(); i++) {
      t.columnModel.getColumn(t.view(i)).setMinWidth(0);
      t.columnModel.getColumn(t.view(i)).setHeaderRenderer(new HRender(t.colname[i], "", tooltips[i]));
      t.columnModel.getColumn(t.view(i)).setPreferredWidth(cowidth[i]);
      t.columnModel.getColumn(t.view(i)).setCellRenderer(renderer[i]);
    }
  }
}
