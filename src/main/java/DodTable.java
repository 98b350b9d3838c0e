/*
 * Exposes the records in the shared list MainC.dod as eight editable columns of a Swing table,
 * reading and writing DodRec fields by column index. An edit changes the in-memory record and,
 * when MainC.server() is true, is first passed to MainC.sqlf.scom with the record's id as the
 * match condition. initheaders must run first: it stores the JTable's column model in columnModel
 * and installs header renderers, widths and cell renderers, which the two sort methods later
 * replace with arrow-icon headers. Sort state lives in the inherited vectors sortingColumns and
 * ascending, which this class always grows and clears together.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class DodTable extends  Table {

   /**
    * Header labels by model column; its length sets getColumnCount, so adding a column means
    * extending this array, both switches, cowidth and renderer together.
    */
   static String[] colname= {"ID", "Nazev",  "Adresa","Adresa", "PSC","ICO","DIC","Kontakt"};

   /**
    * Preferred pixel widths by model column; initheaders reads entries 0 through colname.length -
    * 1, so this array must be at least that long.
    */
   public  int[] cowidth = {40,150,250,250,70,110,120,160,120};

 /**
  * Cell renderers by model column: numeric rendering for the id in column 0 and centred text for
  * columns 1 to 7; initheaders installs only the first colname.length entries.
  */
 TableCellRenderer[] renderer= {
                        new NumberRenderer(), 
                        new CenteredStringRenderer(), 
                        new CenteredStringRenderer(), 
                        new CenteredStringRenderer(), 
                        new CenteredStringRenderer(), 
                        new CenteredStringRenderer(), 
                        new CenteredStringRenderer(),
                        new CenteredStringRenderer(),

                        new CenteredStringRenderer(),
                        new NumberRenderer(), 
                        null,
                        null};


  /**
   * The row count follows MainC.dod directly, so a change in the list's size shows in the grid
   * only after a table-changed event.
   */
  public int getRowCount() { return  MainC.dod.size(); }

  public int getColumnCount() { return  colname.length; }

  /**
   * Indexes past the last column get an empty label instead of an ArrayIndexOutOfBoundsException.
   */
  public String getColumnName(int column) { 
             if (column >= colname.length) return "";
             return colname[column]; }


  /**
   * rowIndex goes straight into MainC.dod.get, and each column maps to one DodRec field; columns 2
   * and 3 share the label Adresa and hold adrline and adrline2. Any other column yields null. The
   * id is boxed so NumberRenderer receives a number.
   */
  public Object getValueAtInd(int rowIndex, int columnIndex) {

            switch (columnIndex) {
                case 0 : return new Integer( MainC.dod.get(rowIndex).id);
                case 1 : return MainC.dod.get(rowIndex).name;
                case 2 : return MainC.dod.get(rowIndex).adrline;
                case 3 : return MainC.dod.get(rowIndex).adrline2;
                case 4 : return MainC.dod.get(rowIndex).psc;
                case 5 : return MainC.dod.get(rowIndex).ico;
                case 6 : return MainC.dod.get(rowIndex).dic;
                case 7 : return MainC.dod.get(rowIndex).contact;
            }

            return null;
  }

  /**
   * Every cell, the id included, is editable, so setValueAtInd can receive a new id.
   */
  public boolean isCellEditable(int row, int col) { return true; }

  /**
   * Each case looks up the record and, when MainC.server() is true, gives scom a four-part array:
   * table name, the column name from rown at the same index, the new value as a literal, and the
   * condition "rown[0] = current id". The local field is set only afterwards, so the condition
   * always names the id the record had before the edit. Columns outside 0 to 7 change nothing.
   */
  public void setValueAtInd(Object val, int rowIndex, int columnIndex) {

     switch (columnIndex) {
      // The new id is parsed from val.toString() and sent unquoted; text that is not an integer
      // throws NumberFormatException before scom is called or dod.id changes, so neither copy is
      // altered.
      case 0 : 
          { 
                           DodRec dod = MainC.dod.get(rowIndex);
                           if (MainC.server()) {
                                 String[] upd = {MainC.dod.tablename, 
                                                 MainC.dod.rown[0],
                                                 ""+new Integer(val.toString()).intValue()+"",
                                                 ""+MainC.dod.rown[0]+" = "+dod.id};
                                 MainC.sqlf.scom(0,upd);
                           }
                           // Must stay after scom, because the condition built above uses the old
                           // dod.id to find the record.
                           dod.id = new Integer(val.toString()).intValue();
                           break;
              }

      case 1 : 
          { 
                           DodRec dod  = MainC.dod.get(rowIndex);
                           if (MainC.server()) {
                                 // Text values are wrapped in single quotes with each inner quote
                                 // doubled, so O'Neil is sent as 'O''Neil'.
                                 String[] upd = {MainC.dod.tablename, 
                                                 MainC.dod.rown[1],
                                                 "'"+val.toString().replace("'", "''")+"'",
                                                 ""+MainC.dod.rown[0]+" = "+dod.id};
                                 MainC.sqlf.scom(0,upd);
                           }

                           // The record keeps the raw text; the quote doubling applies only to the
                           // string passed to scom.
                           dod.name = val.toString();
                           break;
              }

      // Columns 2 to 7 repeat the column 1 pattern, each using rown at its own column index.
      case 2 : 
          {  
                           DodRec dod = MainC.dod.get(rowIndex);
                           if (MainC.server()) {
                                 String[] upd = {MainC.dod.tablename, 
                                                 MainC.dod.rown[2],
                                                 "'"+val.toString().replace("'", "''")+"'",
                                                 ""+MainC.dod.rown[0]+" = "+dod.id};
                                 MainC.sqlf.scom(0,upd);
                           }

                           dod.adrline = val.toString();
                           break;
              }

      case 3 : 
          {  
                           DodRec dod = MainC.dod.get(rowIndex);
                           if (MainC.server()) {
                                 String[] upd = {MainC.dod.tablename, 
                                                 MainC.dod.rown[3],
                                                 "'"+val.toString().replace("'", "''")+"'",
                                                 ""+MainC.dod.rown[0]+" = "+dod.id};
                                 MainC.sqlf.scom(0,upd);
                           }

                           dod.adrline2 = val.toString();
                           break;
              }

      case 4 : 
          {  
                           DodRec dod = MainC.dod.get(rowIndex);
                           if (MainC.server()) {
                                 String[] upd = {MainC.dod.tablename, 
                                                 MainC.dod.rown[4],
                                                 "'"+val.toString().replace("'", "''")+"'",
                                                 ""+MainC.dod.rown[0]+" = "+dod.id};
                                 MainC.sqlf.scom(0,upd);
                           }

                           dod.psc = val.toString();
                           break;
              }
      case 5 : 
          {  
                           DodRec dod = MainC.dod.get(rowIndex);
                           if (MainC.server()) {
                                 String[] upd = {MainC.dod.tablename, 
                                                 MainC.dod.rown[5],
                                                 "'"+val.toString().replace("'", "''")+"'",
                                                 ""+MainC.dod.rown[0]+" = "+dod.id};
                                 MainC.sqlf.scom(0,upd);
                           }

                           dod.ico = val.toString();
                           break;
              }
      case 6 : 
          {  
                           DodRec dod = MainC.dod.get(rowIndex);
                           if (MainC.server()) {
                                 String[] upd = {MainC.dod.tablename, 
                                                 MainC.dod.rown[6],
                                                 "'"+val.toString().replace("'", "''")+"'",
                                                 ""+MainC.dod.rown[0]+" = "+dod.id};
                                 MainC.sqlf.scom(0,upd);
                           }

                           dod.dic = val.toString();
                           break;
              }
      case 7 : 
          {  
                           DodRec dod = MainC.dod.get(rowIndex);
                           if (MainC.server()) {
                                 String[] upd = {MainC.dod.tablename, 
                                                 MainC.dod.rown[7],
                                                 "'"+val.toString().replace("'", "''")+"'",
                                                 ""+MainC.dod.rown[0]+" = "+dod.id};
                                 MainC.sqlf.scom(0,upd);
                           }

                           dod.contact = val.toString();
                           break;
              }
      }

 }



  /**
   * Adds or updates one key of a multi-column sort. If column is already a key, its stored
   * direction is flipped and asc is overwritten with the new direction, so the argument is
   * ignored; otherwise the column is appended as the lowest-priority key with the given direction.
   */
  public void sortByColumns(int column, boolean asc) {
    int found = -1;
    // The loop stops at the first match; it is bounded by ascending.size() while reading
    // sortingColumns, which relies on both vectors having the same length.
    for (int i=0; found == -1 && i < ascending.size(); i++) {
        if (((Integer)sortingColumns.elementAt(i)).intValue() == column) {
              found = i;
              if (((Boolean)ascending.elementAt(i)).booleanValue()) ascending.setElementAt (new Boolean(false),i);
              else ascending.setElementAt (new Boolean(true),i);
              asc = ((Boolean)ascending.elementAt(i)).booleanValue();
        }
    }

    if (found == -1) {
       sortingColumns.addElement(new Integer(column)); 
       ascending.addElement(new Boolean(asc));
    }

    // ind is the column's 1-based key priority and selects a numbered arrow image: the third key,
    // ascending, gives images/Arrow_up_i3.gif. From the seventh key on the number is dropped,
    // giving images/Arrow_up_i.gif.
    int ind = sortingColumns.indexOf(new Integer(column)) +1;
    String inds = ""+ind;
    if (ind > 6) inds= "";
    String arrow = "images/Arrow_dn_i"+inds+".gif";
    if (asc) arrow = "images/Arrow_up_i"+inds+".gif";
    // Only this column's header is replaced; other key columns keep their numbered arrows, which
    // stay right because this method never moves existing keys. columnModel is set by initheaders,
    // so that must have run.
    columnModel.getColumn(view(column)).setHeaderRenderer(new  HRender(colname[column],arrow));
    // sort() reorders using the updated vectors; an event built with only a source marks all data
    // changed, so the JTable redraws every row.
    sort(); 
    fireTableChanged (new TableModelEvent(this));
  }


  /**
   * Single-key sort: repeating the current sole key flips its direction and overrides asc, while
   * any other column discards all keys and becomes the only one, with the given direction. Uses
   * the unnumbered arrow images.
   */
  public void sortByColumn(int column, boolean asc) {

      if ((sortingColumns.size()==1) && (((Integer)sortingColumns.elementAt(0)).intValue() == column)) {
           if (((Boolean)ascending.elementAt(0)).booleanValue()) ascending.setElementAt (new Boolean(false),0);
           else ascending.setElementAt (new Boolean(true),0);
           asc = ((Boolean)ascending.elementAt(0)).booleanValue();
      } else {
        sortingColumns.removeAllElements();
        ascending.removeAllElements();
           sortingColumns.addElement(new Integer(column)); 
           ascending.addElement(new Boolean(asc));
      }
    
    String arrow = "images/Arrow_dn.gif";
    if (asc) arrow = "images/Arrow_up.gif";
    columnModel.getColumn(view(column)).setHeaderRenderer(new  HRender(colname[column],arrow));
    sort(); 
    fireTableChanged (new TableModelEvent(this));
  }

  /**
   * Call once the JTable exists and before any sorting, because it stores the column model both
   * sort methods use. For each model column, view(i) picks the column to configure; a minimum
   * width of 0 lets columns be dragged fully closed, and each header starts with an empty icon
   * path in place of an arrow.
   */
  public void initheaders( JTable table) {

     JTable tableView = table;
     columnModel = tableView.getColumnModel();

      for (int i=0; i < getColumnCount(); i++) {

                     String arrow = "";

                     columnModel.getColumn(view(i)).setMinWidth(0);
                     columnModel.getColumn(view(i)).setHeaderRenderer(new  HRender(colname[i],arrow));
                     columnModel.getColumn(view(i)).setPreferredWidth (cowidth[i]);
                     columnModel.getColumn(view(i)).setCellRenderer(renderer[i]);

      }
  }
}
