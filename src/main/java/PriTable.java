/*
 * Swing table model that shows the records of MainC.pri, reading its current list through size()
 * and get(). Columns 0 and 1 hold the id and dodid but are hidden by invisible renderers and zero
 * width; column 2 shows the date as day-month-year and column 3 shows the number. Each edit
 * updates the record in memory. When MainC.server() is true, it also sends a single-column update
 * keyed by id through MainC.sqlf; otherwise the whole DBF backup is rewritten. initheaders assigns
 * the column model that the sort methods use to set header renderers.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class PriTable extends Table {

  static String[] colname = {"", "", MainC.text(205), MainC.text(206)
  };
  static String[] tooltips = {null, null, MainC.text(207), MainC.text(208)
  };

  /**
   * initheaders reads only the first getColumnCount() entries, that is indices 0 to 3, of this
   * array and of renderer.
   */
  public int[] cowidth = {0, 0, 120, 150, 120, 120, 20};
  TableCellRenderer[] renderer = {
      new InvisibleRenderer(),   // 0
      new InvisibleRenderer(),   // 1
      new NumberRenderer(),      // 2
      new CenteredStringRenderer(), // 3
      new NumberRenderer(),      // 4
      new NumberRenderer(),      // 5
      new NumberRenderer(),      // 6
      null,      // 7
      null       // 8
  };

  public PriTable(){super();}

  public int getRowCount(){
    return MainC.pri.size();
  }

  public int getColumnCount() {
    return colname.length;
  }

  public String getColumnName(int column) {
    if(column >= colname.length) return "";
    return colname[column];
  }

  public Object getValueAtInd(int rowIndex, int columnIndex) {
    switch(columnIndex){
      case 0: return new Integer(MainC.pri.get(rowIndex).id);
      case 1: return new Integer(MainC.pri.get(rowIndex).dodid);
      case 2: {
        MyDate d = MainC.pri.get(rowIndex).datum;
        // Joins the MyDate fields with hyphens; no padding is added here.
        return new String(d.DAY + "-" + d.MONTH + "-" + d.YEAR);
      }
      case 3: return new String(MainC.pri.get(rowIndex).cislo);
      default: return null;
    }
  }

  public boolean isCellEditable(int row, int col) {
  	switch (col){
      case 0: case 1: return false;
  		default: return true;
  	}
  }

  public void setValueAtInd(Object val, int rowIndex, int columnIndex) {
    switch(columnIndex){
      case 0:{
        PriRec pri = MainC.pri.get(rowIndex);
        // The update uses the old id in its WHERE clause and is sent before pri.id changes, so the
        // database row can still be found.
        if(MainC.server()){
          String[] upd =
              {MainC.pri.tablename,
              MainC.pri.rown[0],
              "" + val.toString() + "",
              MainC.pri.rown[0] + " = " + pri.id};
          MainC.sqlf.scom(0, upd);
        }
        pri.id = new Integer(val.toString()).intValue();
        break;
      }
      case 1:{
        PriRec pri = MainC.pri.get(rowIndex);
        if(MainC.server()){
          String[] upd =
              {MainC.pri.tablename,
              MainC.pri.rown[1],
              "" + val.toString() + "",
              MainC.pri.rown[0] + " = " + pri.id};
          MainC.sqlf.scom(0, upd);
        }
        pri.dodid = new Integer(val.toString()).intValue();
        break;
      }
      case 2: {
        PriRec pri = MainC.pri.get(rowIndex);
        // The text is parsed into the record first because the SQL value comes from pri.datum.d(),
        // so the database receives the stored form, not the raw text.
        pri.datum.set(val.toString());
        if(MainC.server()){
          String[] upd =
              {MainC.pri.tablename,
              MainC.pri.rown[2],
              "'" + pri.datum.d() + "'",
              MainC.pri.rown[0] + " = " + pri.id};
          MainC.sqlf.scom(0, upd);
        }
        break;
      }
      case 3: {
        PriRec pri = MainC.pri.get(rowIndex);
        if(MainC.server()){
          String[] upd =
              {MainC.pri.tablename,
              MainC.pri.rown[3],
              "'" + val.toString().replace("'", "''") + "'",
              MainC.pri.rown[0] + " = " + pri.id};
          MainC.sqlf.scom(0, upd);
        }
        pri.cislo = new String(val.toString());
        break;
      }
    }
    // Offline, every single edit rewrites the entire DBF file.
    if(!MainC.server()) MainC.pri.writetobackup();  // offline
  }

  /**
   * Multi-column sort: a column that is already a sort key flips its direction and keeps its
   * place, and a new column is appended with asc. The arrow image carries the key's 1-based
   * position, so the third key uses Arrow_up_i3.gif. Past six keys the suffix is dropped, giving
   * Arrow_up_i.gif.
   */
  public void sortByColumns(int column, boolean asc) {
    int found = -1;
    for(int i = 0; (found == -1) && (i < ascending.size()); i++){
      if(((Integer)sortingColumns.elementAt(i)).intValue() == column){
        found = i;
        if(((Boolean)ascending.elementAt(i)).booleanValue()){
          ascending.setElementAt(new Boolean(false), i);
        }else{
          ascending.setElementAt(new Boolean(true), i);
        }
        asc = ((Boolean)ascending.elementAt(i)).booleanValue();
      }
    }
    if(found == -1){
      sortingColumns.addElement(new Integer(column));
      ascending.addElement(new Boolean(asc));
    }
    int ind = sortingColumns.indexOf(new Integer(column)) + 1;
    String inds = ind + "";
    if(ind > 6) inds = "";
    String arrow = "images/Arrow_dn_i" + inds + ".gif";
    if(asc) arrow = "images/Arrow_up_i" + inds + ".gif";
    columnModel.getColumn(view(column)).setHeaderRenderer(
        new HRender(colname[column], arrow));
    sort();
    fireTableChanged(new TableModelEvent(this));

  }

  /**
   * Single-column sort: choosing the only current key flips its direction, and any other column
   * replaces all keys with itself in the given direction.
   */
  public void sortByColumn(int column, boolean asc) {
    if(sortingColumns.size() == 1 && ((Integer)sortingColumns.elementAt(0)).intValue() == column) {
      if(((Boolean)ascending.elementAt(0)).booleanValue()) {
        ascending.setElementAt(new Boolean(false),0);
      }
      else {
        ascending.setElementAt(new Boolean(true),0);
      }
      asc = ((Boolean)ascending.elementAt(0)).booleanValue();
    }
    else {
      sortingColumns.removeAllElements();
      ascending.removeAllElements();
      sortingColumns.addElement(new Integer(column));
      ascending.addElement(new Boolean(asc));
    }
    String arrow = "images/Arrow_dn.gif";
    if(asc)
      arrow = "images/Arrow_up.gif";
    columnModel.getColumn(view(column)).setHeaderRenderer(
        new HRender(colname[column], arrow));
    sort();
    fireTableChanged(new TableModelEvent(this));

  }

  /**
   * Sets each column's header text, tooltip, width and renderer, looking each one up through
   * view(i).
   */
  public void initheaders(JTable table){
    JTable tableView = table;
    columnModel = tableView.getColumnModel();
    for(int i = 0; i < getColumnCount(); i++){
      String arrow = "";
      // A minimum width of 0 lets columns 0 and 1 take their zero preferred width and stay hidden.
      columnModel.getColumn(view(i)).setMinWidth(0);
      columnModel.getColumn(view(i)).setHeaderRenderer(new HRender(colname[i], arrow, tooltips[i]));
      columnModel.getColumn(view(i)).setPreferredWidth(cowidth[i]);
      columnModel.getColumn(view(i)).setCellRenderer(renderer[i]);
    }
  }


}
