/*
 * Shows the MainC.vyd records as nine columns: three hidden ID columns, a name and a unit looked
 * up in MainC.sur by each record's surid, and date, quantity, price and a stored number. Only the
 * date and quantity columns accept edits; in server mode these are sent through MainC.sqlf, and
 * otherwise the list is saved with writetobackup after the change. initheaders must be called
 * before sorting, because it stores the column model that the sort methods use to replace header
 * icons.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class VydTable1 extends Table {
  /**
   * Both arrays are static, so the MainC.text lookups run once when the class is first initialized
   * and every instance shares them; tooltips matches colname by index, and the three blank ID
   * columns get no tooltip.
   */
  static String colname[] = { "","","",MainC.text(125),MainC.text(205),MainC.text(146),MainC.text(147),MainC.text(148),MainC.text(201)};
  static String tooltips[] ={ null,null,null,MainC.text(149),MainC.text(207),MainC.text(245),MainC.text(151),MainC.text(246),MainC.text(247)};
  /**
   * Width 0 together with InvisibleRenderer hides the first three columns while their values stay
   * in the model.
   */
  public int[] cowidth = {0,0,0,350,150,150,45,150,60,20};
  TableCellRenderer[] renderer = {    
				  new InvisibleRenderer(),
				  new InvisibleRenderer(),
				  new InvisibleRenderer(),
				  new CenteredStringRenderer(),
				  new CenteredStringRenderer(),
				  new NumberRenderer(),
				  new CenteredStringRenderer(),
				  new NumberRenderer(),
				  new NumberRenderer(),
				  null,null };
  /**
   * A 1 marks a column that gets a MyRowEditor in initheaders; only the quantity column, index 5,
   * has one.
   */
  int[] ceditor = {    
				  0,
				  0,
				  0,
				  0,
				  0,
				  1,
				  0,
				  0,
				  0,
				  0,0 };


  public int getRowCount() { return MainC.vyd.size(); }
  public int getColumnCount() { return colname.length; }
  public String getColumnName(int column) { 
     if (column >= colname.length) return "";
     return colname[column]; 
  }
  public Object getValueAtInd(int rowIndex, int columnIndex) {
       switch(columnIndex) {
           case 0 : return new Integer(MainC.vyd.get(rowIndex).id);
           case 1 : return new Integer(MainC.vyd.get(rowIndex).prodid);
           case 2 : return new Integer(MainC.vyd.get(rowIndex).surid);
           // Name and unit are not stored in the record: each read looks up the item for surid
           // through MainC.sur.findid with MainC.surorig.
           case 3 : 
        	   int n=MainC.vyd.get(rowIndex).surid;
        	   return MainC.sur.findid(n,MainC.surorig).nazev; 
           case 4 : return MainC.vyd.get(rowIndex).datum.deur();
           // Quantity and price are returned as whatever MainC.numero makes of the double, not as
           // boxed numbers like the other numeric columns.
           case 5 : return MainC.numero(MainC.vyd.get(rowIndex).mnoz);
           case 6 : 
        	   int n1=MainC.vyd.get(rowIndex).surid;
        	   return MainC.sur.findid(n1,MainC.surorig).mj;
           case 7 :  return MainC.numero (MainC.vyd.get(rowIndex).cena); 
           case 8 : return new Integer(MainC.vyd.get(rowIndex).ulozeno);
           default: return null; 
       }
   }

   /**
    * With nine columns, only 4 (date) and 5 (quantity) end up editable.
    */
   public boolean isCellEditable(int row, int col) { 
	   switch (col){
	   	case 0:case 1:case 2:case 3:
		case 6:case 7:case 8:return false;
		default:return true;
	   }
  }

   /**
    * Columns 0 to 2 are handled even though isCellEditable blocks them in the table; columns 3 and
    * 6 have no case and change nothing.
    */
   public void setValueAtInd(Object val,int rowIndex,int columnIndex) {
        switch(columnIndex) {
        case 0 :  MainC.vyd.get(rowIndex).id = new Integer(val.toString()).intValue();break;
		case 1 :  MainC.vyd.get(rowIndex).prodid = new Integer(val.toString()).intValue();break;
		case 2 :  MainC.vyd.get(rowIndex).surid = new Integer(val.toString()).intValue();break;
		case 4 :  VydRec vd=MainC.vyd.get(rowIndex);
				vd.datum.set(val.toString());
				// In server mode the date goes to the database too, where the stock cards re-read it.
				if (MainC.server()) MainC.sqlf.update(MainC.vyd.tablename,MainC.vyd.rown[4],vd.datum.d(),MainC.vyd.rown[0],vd.id);
				break;
		case 5 :  VydRec vyd=MainC.vyd.get(rowIndex);
				// In server mode the quantity is sent to the database before the local record
				// changes, parsed first, so text that is no number reaches neither. The update carries
				// the table name, column rown[5], the new value and a condition ending in "= 42" for
				// id 42.
				if (MainC.server()){
					String [] upd=new String[]{
						MainC.vyd.tablename,MainC.vyd.rown[5],""+new Double(val.toString()),
						MainC.vyd.rown[0]+" = "+vyd.id	
					};
					MainC.sqlf.scom(0, upd);

				}
				vyd.mnoz = new Double(val.toString()).doubleValue();break;
		case 7 :  MainC.vyd.get(rowIndex).cena = new Double(val.toString()).doubleValue();
		case 8 :  MainC.vyd.get(rowIndex).ulozeno = new Integer(val.toString()).intValue();break;
        }
        // Runs after every case, so in local mode any edit triggers a backup write; in server mode
        // nothing is written here.
        if (!MainC.server()) MainC.vyd.writetobackup();
   }

  /**
   * Multi-key sort as in VydTable: a column already listed flips direction and ignores asc, a new
   * one is appended, and the header icon numbers its position up to six.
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
   * Single-key sort: clicking the only key again flips it, and any other column clears both lists
   * and becomes the only key with direction asc.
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
   * Header renderers here also carry the column's tooltip, and column 5 gets its own MyRowEditor
   * built on the given table.
   */
  public void initheaders(JTable table) {
     JTable tableView = table;
     columnModel = tableView.getColumnModel();
     for (int i = 0; i< getColumnCount(); i++) {
       String arrow = "";
       columnModel.getColumn(view(i)).setMinWidth(0);
       columnModel.getColumn(view(i)).setHeaderRenderer(new HRender(colname[i],arrow,tooltips[i]));  
       columnModel.getColumn(view(i)).setPreferredWidth(cowidth[i]);
       columnModel.getColumn(view(i)).setCellRenderer(renderer[i]);
       if (ceditor[i]==1)        
    	   columnModel.getColumn(view(i)).setCellEditor(new MyRowEditor(table));
       
     }
   }
}
