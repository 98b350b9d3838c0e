/*
 * Serves the records in MainC.vyd to a Swing table as seven columns, one row per list entry:
 * getValueAtInd reads a record field by column, setValueAtInd parses edited text back into it, and
 * every cell is editable. initheaders must run before any sort, since it stores the table's column
 * model that both sort methods use to swap header icons. Each sort method updates the
 * sortingColumns and ascending lists in step, then calls sort and fires a full table change.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class VydTable extends Table {
  /**
   * Its length sets the column count, so initheaders reads only the first seven entries of cowidth
   * and renderer.
   */
  static String colname[] = { "ID","Prod.ID","Sur.ID","Datum","Množství","Cena","Ulozeno"};
  public int[] cowidth = {80,80,80,120,150,70,120,20};
  TableCellRenderer[] renderer = {    
				  new NumberRenderer(),
				  new NumberRenderer(),
				  new NumberRenderer(),
				  new CenteredStringRenderer(),
				  new NumberRenderer(),
				  new NumberRenderer(),
				  new NumberRenderer(),
				  null,null };


  public int getRowCount() { return MainC.vyd.size(); }
  public int getColumnCount() { return colname.length; }
  public String getColumnName(int column) { 
     if (column >= colname.length) return "";
     return colname[column]; 
  }
  /**
   * Returns a new boxed value on each call, taken from the record at rowIndex; any column past 6
   * yields null.
   */
  public Object getValueAtInd(int rowIndex, int columnIndex) {
       switch(columnIndex) {
           case 0 : return new Integer(MainC.vyd.get(rowIndex).id);
           case 1 : return new Integer(MainC.vyd.get(rowIndex).prodid);
           case 2 : return new Integer(MainC.vyd.get(rowIndex).surid);
           case 3 : return MainC.vyd.get(rowIndex).datum.deur();
           case 4 : return new Double(MainC.vyd.get(rowIndex).mnoz);
           case 5 : return new Double(MainC.vyd.get(rowIndex).cena);
           case 6 : return new Integer(MainC.vyd.get(rowIndex).ulozeno);
           default: return null; 
       }
   }

   public boolean isCellEditable(int row, int col) { return true; }

   /**
    * Each numeric column parses val.toString(), so text that is no number throws
    * NumberFormatException before the field is assigned and the record keeps its old value; a
    * column past 6 changes nothing.
    */
   public void setValueAtInd(Object val,int rowIndex,int columnIndex) {
        switch(columnIndex) {
        case 0 :  MainC.vyd.get(rowIndex).id = new Integer(val.toString()).intValue();break;
		case 1 :  MainC.vyd.get(rowIndex).prodid = new Integer(val.toString()).intValue();break;
		case 2 :  MainC.vyd.get(rowIndex).surid = new Integer(val.toString()).intValue();break;
		case 3 :  MainC.vyd.get(rowIndex).datum.set(val.toString());break;
		case 4 :  MainC.vyd.get(rowIndex).mnoz = new Double(val.toString()).doubleValue();break;
		case 5 :  MainC.vyd.get(rowIndex).cena = new Double(val.toString()).doubleValue();break;
		case 6 :  MainC.vyd.get(rowIndex).ulozeno = new Integer(val.toString()).intValue();break;
        }
   }

  /**
   * Adds a column to a multi-key sort: a column already in the list flips its own direction and
   * the asc argument is ignored, while a new column is appended with asc as given.
   */
  public void sortByColumns(int column, boolean asc) {
     int found = -1;
     for (int i = 0; found == -1 && i < ascending.size(); i++) {//nastavim podle testu
        if (((Integer)sortingColumns.elementAt(i)).intValue() == column) {
           found = i;
           if (((Boolean)ascending.elementAt(i)).booleanValue()) {
              ascending.setElementAt(new Boolean(false),i);
           } else ascending.setElementAt(new Boolean(true),i);
           asc = ((Boolean)ascending.elementAt(i)).booleanValue();
        }
     }
     if (found==-1) {
        sortingColumns.addElement(new Integer(column));
        ascending.addElement(new Boolean(asc));
     }
     // The header icon shows the column's 1-based sort position: the third key ascending gives
     // images/Arrow_up_i3.gif, and from the seventh key on the number is dropped, giving
     // images/Arrow_up_i.gif.
     int ind = sortingColumns.indexOf(new Integer(column))+1;
     String inds = ""+ind;
     if (ind > 6) inds="";
     String arrow = "images/Arrow_dn_i"+inds+".gif";
     if (asc) arrow = "images/Arrow_up_i"+inds+".gif";
     columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column],arrow));
     sort();
     fireTableChanged(new TableModelEvent(this));
  }

  /**
   * Keeps a single sort key: clicking the sole key again flips it, and any other column replaces
   * the whole key list and starts in the asc direction.
   */
  public void sortByColumn(int column, boolean asc) {
     if (sortingColumns.size() == 1 && ((Integer)sortingColumns.elementAt(0)).intValue() == column) {
        if (((Boolean)ascending.elementAt(0)).booleanValue()) {
           ascending.setElementAt(new Boolean(false),0);
        } else ascending.setElementAt(new Boolean(true),0);
        asc = ((Boolean)ascending.elementAt(0)).booleanValue();
     } else {
        sortingColumns.removeAllElements();
        ascending.removeAllElements();
        sortingColumns.addElement(new Integer(column));
        ascending.addElement(new Boolean(asc));
     }
     String arrow = "images/Arrow_dn.gif";
     if (asc) arrow = "images/Arrow_up.gif";
       
     columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column],arrow));  
     sort();
     fireTableChanged(new TableModelEvent(this));
  }


  
  /**
   * For each model index i, gives the column returned by view(i) an empty arrow icon, a minimum
   * width of zero, and its preferred width and renderer.
   */
  public void initheaders(JTable table) {
     JTable tableView = table;
     columnModel = tableView.getColumnModel();
     for (int i = 0; i< getColumnCount(); i++) {
       String arrow = "";
       columnModel.getColumn(view(i)).setMinWidth(0);
       columnModel.getColumn(view(i)).setHeaderRenderer(new HRender(colname[i],arrow));  
       columnModel.getColumn(view(i)).setPreferredWidth(cowidth[i]);
       columnModel.getColumn(view(i)).setCellRenderer(renderer[i]);
     }
   }
}
