/*
 * Table model for the PREVODKA records in MainC.pre, built on Table, which supplies
 * sortingColumns, ascending, columnModel, view and sort. Seven columns map to PreRec fields in the
 * order of PreBook.rown; every cell is editable and edits write straight into the record. The sort
 * methods update the sort state, give the clicked column a header showing an arrow image, re-sort
 * and fire a full table change; initheaders must run on the JTable first, since it sets
 * columnModel.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class PreTable extends Table {
  static String[] colname = {"ID","Surovina id", "Kod prev.", "Datm", "Mnoz.","Cena", "ID prod"};
  /**
   * initheaders reads only the first getColumnCount() entries of cowidth and renderer.
   */
  public int[] cowidth = {80,90,90,90,120,120,120,20};
  TableCellRenderer[] renderer = {new NumberRenderer(), new NumberRenderer(), new NumberRenderer(), new CenteredStringRenderer(), new NumberRenderer(), new NumberRenderer(), new NumberRenderer(), null, null};

  public int getRowCount() {
    return MainC.pre.size();
  }

  public int getColumnCount() {
    return colname.length;
  }

  public String getColumnName(int column) {
    if (column >= colname.length) return "";
    return colname[column];
  }

  public Object getValueAtInd(int rowIndex, int columnIndex) {
    switch (columnIndex) {
    case 0:
      return new Integer((MainC.pre.get(rowIndex)).id);
    case 1:
      return new Integer((MainC.pre.get(rowIndex)).surid);
    case 2:
      return new Integer((MainC.pre.get(rowIndex)).kodprev);
    case 3:
      MyDate d = (MainC.pre.get(rowIndex)).datum;
      // Shown unpadded, e.g. "5-3-2021", unlike the zero-padded MyDate.mydate.
      return new String(""+d.DAY+"-"+d.MONTH+"-"+d.YEAR);
    case 4:
      return new Double((MainC.pre.get(rowIndex)).mnoz);
    case 5:
      return new Double((MainC.pre.get(rowIndex)).cena);
    case 6:
      return new Integer((MainC.pre.get(rowIndex)).prodid);
    default:
      return null;
    }
  }

  public boolean isCellEditable(int row, int col) {
    return true;
  }

  public void setValueAtInd(Object val, int rowIndex, int columnIndex) {
    // Text is parsed with Integer or Double, so non-numeric input throws NumberFormatException;
    // dates go through MyDate.set, which accepts '-', '.' or '/' as separator.
    switch (columnIndex) {
    case 0:
      (MainC.pre.get(rowIndex)).id = new Integer(val.toString()).intValue();
      break;
    case 1:
      (MainC.pre.get(rowIndex)).surid = new Integer(val.toString()).intValue();
     break;
    case 2:
      (MainC.pre.get(rowIndex)).kodprev = new Integer(val.toString()).intValue();
      break;
    case 3:
      (MainC.pre.get(rowIndex)).datum.set(val.toString());
      break;
    case 4:
      (MainC.pre.get(rowIndex)).mnoz = new Double (val.toString()).doubleValue();
      break;
    case 5:
      (MainC.pre.get(rowIndex)).cena = new Double(val.toString()).doubleValue();
      break;
    case 6:
      (MainC.pre.get(rowIndex)).prodid = new Integer(val.toString()).intValue();
      break;
    }
  }

  public void sortByColumns(int column, boolean asc) {
    int found = -1;
    // A column already in the sort order flips its direction and keeps its place; a new column is
    // appended with the asc passed in.
    for (int i = 0; found == -1 && i < ascending.size(); i++) {
      if (((Integer)sortingColumns.elementAt(i)).intValue() == column) {found = i; if (((Boolean)ascending.elementAt(i)).booleanValue()) ascending.setElementAt(new Boolean(false),i); else ascending.setElementAt(new Boolean(true),i); asc =  ((Boolean)ascending.elementAt(i)).booleanValue(); };
    }
    if (found == -1) {sortingColumns.addElement(new Integer(column)); ascending.addElement(new Boolean(asc));};
    // The arrow image carries the column's 1-based position in the sort order, e.g. the second
    // sort column ascending gets Arrow_up_i2.gif; positions above 6 use the unnumbered image.
    int ind = sortingColumns.indexOf(new Integer(column))+1;
    String inds = ""+ind+"";
    if (ind > 6) inds = ""; 
    String arrow = "images/Arrow_dn_i"+inds+".gif";
    if (asc) arrow = "images/Arrow_up_i"+inds+".gif";
    columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column],arrow));
    sort();
    fireTableChanged(new TableModelEvent(this));
  }

  public void sortByColumn(int column, boolean asc) {
    // Clicking again on the only sort column flips its direction; any other column replaces the
    // whole sort order with itself.
    if (sortingColumns.size() == 1 && ((Integer)sortingColumns.elementAt(0)).intValue() == column) {
       if (((Boolean)ascending.elementAt(0)).booleanValue()) ascending.setElementAt(new Boolean(false),0); else ascending.setElementAt(new Boolean(true),0); 
         asc =  ((Boolean)ascending.elementAt(0)).booleanValue();
    }
    else {
      sortingColumns.removeAllElements();
      ascending.removeAllElements();
      sortingColumns.addElement(new Integer(column)); ascending.addElement(new Boolean(asc));;
    }
    String arrow = "images/Arrow_dn.gif";
    if (asc) arrow = "images/Arrow_up.gif";
    columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column],arrow));
    sort();
    fireTableChanged(new TableModelEvent(this));
  }

  public void initheaders (JTable table) {
    JTable tableView = table;
    columnModel =  tableView.getColumnModel();
    for (int i = 0; i < getColumnCount(); i++) {
      String arrow = "";
      // Headers start with an empty arrow path, so no sort arrow shows before the first sort.
      columnModel.getColumn(view(i)).setMinWidth(0);
      columnModel.getColumn(view(i)).setHeaderRenderer(new HRender(colname[i],arrow));
      columnModel.getColumn(view(i)).setPreferredWidth(cowidth[i]);
      columnModel.getColumn(view(i)).setCellRenderer (renderer[i]);
    }
  }
}
