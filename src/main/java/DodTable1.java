/*
 * A five-column variant of the same table model over MainC.dod, showing id, name, first address
 * line, ico and dic, with header labels and tooltips taken from MainC.text. The id column is kept
 * but hidden: empty header, zero width, a renderer that paints text in its background colour, and
 * no editing. Edits reach scom as in DodTable, and outside server mode each edit call ends with
 * MainC.dod.writetobackup. Sorting and header setup work as in DodTable, with a tooltip added to
 * each header.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class DodTable1 extends  Table {

   /**
    * Built when the class is first loaded, so MainC.text must already return its strings by then.
    * Index 0 is the hidden id column.
    */
   static String[] colname= {"", MainC.text(125), MainC.text(194), MainC.text(195), MainC.text(196) }; 
   /**
    * One tooltip per column; the null at index 0 leaves the hidden column's header without one,
    * since HRender sets a tooltip only when it is non-null.
    */
   static String[] tooltips= {null, MainC.text(197), MainC.text(198), MainC.text(199), MainC.text(200)}; 

   /**
    * Width 0 for column 0, together with the minimum width of 0 set in initheaders, keeps the id
    * column collapsed.
    */
   public  int[] cowidth = {0,150,250,90,150};

 /**
  * initheaders installs only the first five entries; the InvisibleRenderer makes id values
  * unreadable in the grid.
  */
 TableCellRenderer[] renderer= {   new InvisibleRenderer(), 
                        new CenteredStringRenderer(), 
                        new CenteredStringRenderer(), 
                        new CenteredStringRenderer(), 
                        new CenteredStringRenderer(), 
                        new NumberRenderer(), 
                        null,
                        null};

  public int getRowCount() { return  MainC.dod.size(); }

  public int getColumnCount() { return  colname.length; }

  public String getColumnName(int column) { 
             if (column >= colname.length) return "";
             return colname[column]; }


  /**
   * Same row lookup as DodTable, but columns 3 and 4 read ico and dic, skipping the second address
   * line and postal code.
   */
  public Object getValueAtInd(int rowIndex, int columnIndex) {
            switch (columnIndex) {
                case 0 : return new Integer( MainC.dod.get(rowIndex).id);
                case 1 : return MainC.dod.get(rowIndex).name;
                case 2 : return MainC.dod.get(rowIndex).adrline;
                case 3 : return MainC.dod.get(rowIndex).ico;
                case 4 : return MainC.dod.get(rowIndex).dic;
            }

            return null;
  }

  /**
   * Column 0 is refused so the hidden id cannot be edited from the grid.
   */
  public boolean isCellEditable(int row, int col) { 

            switch (col) {
                case 0 : return false;
                default : return true;
            }
   }


  /**
   * Mirrors DodTable's edits: scom first, matched on the record's old id, then the in-memory
   * field. The database column is chosen from rown by record field, not by this table's column
   * index, so columns 3 and 4 use rown[5] and rown[6].
   */
  public void setValueAtInd(Object val, int rowIndex, int columnIndex) {

           switch (columnIndex) {
            // Reached only by direct calls, since isCellEditable refuses column 0; a non-integer
            // val throws before anything changes.
            case 0 : { 

                           DodRec dod = MainC.dod.get(rowIndex);
                           if (MainC.server()) {
                                 String[] upd = {MainC.dod.tablename, 
                                                 MainC.dod.rown[0],
                                                 ""+new Integer(val.toString()).intValue(),
                                                 ""+MainC.dod.rown[0]+" = "+dod.id};
                                 MainC.sqlf.scom(0,upd);
                           }

                           dod.id = new Integer(val.toString()).intValue();
                       }
                       break;

            case 1 :{ 
              
                           DodRec dod  = MainC.dod.get(rowIndex);
                           if (MainC.server()) {
                                 String[] upd = {MainC.dod.tablename, 
                                                 MainC.dod.rown[1],
                                                 "'"+val.toString().replace("'", "''")+"'",
                                                 ""+MainC.dod.rown[0]+" = "+dod.id};
                                 MainC.sqlf.scom(0,upd);
                           }

                           dod.name = val.toString();
                    }   
                              
                    break;
            case 2 : { 
                           DodRec dod = MainC.dod.get(rowIndex);
                           if (MainC.server()) {
                                 String[] upd = {MainC.dod.tablename, 
                                                 MainC.dod.rown[2],
                                                 "'"+val.toString().replace("'", "''")+"'",
                                                 ""+MainC.dod.rown[0]+" = "+dod.id};
                                 MainC.sqlf.scom(0,upd);
                           }

                           dod.adrline = val.toString();
                         }
                         break;
            case 3 : { 
                           DodRec dod = MainC.dod.get(rowIndex);
                           if (MainC.server()) {
                                 // rown[5] is the same column DodTable updates for ico.
                                 String[] upd = {MainC.dod.tablename, 
                                                 MainC.dod.rown[5],
                                                 "'"+val.toString().replace("'", "''")+"'",
                                                 ""+MainC.dod.rown[0]+" = "+dod.id};
                                 MainC.sqlf.scom(0,upd);
                           }

                           dod.ico = val.toString();
                         }
                         break;
            case 4 : { 
                           DodRec dod = MainC.dod.get(rowIndex);
                           if (MainC.server()) {
                                 String[] upd = {MainC.dod.tablename, 
                                                 MainC.dod.rown[6],
                                                 "'"+val.toString().replace("'", "''")+"'",
                                                 ""+MainC.dod.rown[0]+" = "+dod.id};
                                 MainC.sqlf.scom(0,upd);
                           }

                           dod.dic = val.toString();
                   }
                   break;
           }
          // Runs after every call outside server mode, even for column indexes that changed
          // nothing, handing the whole list to MainC.dod.writetobackup in place of scom.
          if (!MainC.server()) MainC.dod.writetobackup();
      }



  /**
   * Same as DodTable.sortByColumns: toggles an existing key or appends a new one, then shows a
   * numbered arrow for keys 1 to 6.
   */
  public void sortByColumns(int column, boolean asc) {
    int found = -1;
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

    int ind = sortingColumns.indexOf(new Integer(column)) +1;
    String inds = ""+ind;
    if (ind > 6) inds= "";
    String arrow = "images/Arrow_dn_i"+inds+".gif";
    if (asc) arrow = "images/Arrow_up_i"+inds+".gif";
    columnModel.getColumn(view(column)).setHeaderRenderer(new  HRender(colname[column],arrow));
    sort(); 
    fireTableChanged (new TableModelEvent(this));
  }


  /**
   * Same as DodTable.sortByColumn: flips the sole key or replaces all keys with this column.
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

  public void initheaders( JTable table) {

     JTable tableView = table;
     columnModel = tableView.getColumnModel();

      for (int i=0; i < getColumnCount(); i++) {

                     String arrow = "";

                     columnModel.getColumn(view(i)).setMinWidth(0);
                     // Unlike DodTable, each header also receives its column's tooltip.
                     columnModel.getColumn(view(i)).setHeaderRenderer(new  HRender(colname[i],arrow,tooltips[i]));
                     columnModel.getColumn(view(i)).setPreferredWidth (cowidth[i]);
                     columnModel.getColumn(view(i)).setCellRenderer(renderer[i]);



      }
  }

 

}
