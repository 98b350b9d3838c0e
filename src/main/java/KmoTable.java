/*
 * Presents a KmoBook as a read-only nine-column Swing table model. Columns 0–2 and 8 are hidden by
 * zero width and an invisible renderer, and the signed quantity is split into two columns by its
 * sign. Sorting replaces the header renderer with an arrow image and then refires the whole table.
 * initheaders must run first to set the columnModel that the sort methods use.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class KmoTable extends Table {
  /**
   * These zero widths work with the minimum width of 0 set in initheaders to hide source, id,
   * surid and zustatek.
   */
  public int[] cowidth={0,0,0,150,200,150,150,160,0};

    static String[] colname = {
	"", "",  "", MainC.text(205), MainC.text(273),
        MainC.text(259), MainC.text(261), MainC.text(148), ""
   };

   static String[] tooltips = {
		null, null,  null, MainC.text(274), MainC.text(275),
		MainC.text(276), MainC.text(277), MainC.text(278),null,
		null,null,null };

  /**
   * Only the first getColumnCount() renderers are installed; the later entries are never read.
   */
  TableCellRenderer[] renderer = {
	    new InvisibleRenderer(),  
	    new InvisibleRenderer(),  
	    new InvisibleRenderer(),  
	    new CenteredStringRenderer(),  // 3
	    new CenteredStringRenderer(), // 4
	    new NumberRenderer(),  // 5
	    new NumberRenderer(),  //6
	    new NumberRenderer(),
	     new InvisibleRenderer(),
	    new CenteredStringRenderer(),
	    new CenteredStringRenderer(),
	    new NumberRenderer(),
	     null,null};


   KmoBook kmo = new KmoBook();


   /**
    * The given book replaces the default one before reallocateIndexes runs.
    */
   public KmoTable(KmoBook b) { kmo = b; reallocateIndexes();}


    public int getRowCount() { 
		// A null book shows as an empty table.
		if (kmo == null) return 0;
		return kmo.size();
	}

    public int getColumnCount(){ return colname.length; }

    public String getColumnName(int column){ 
	if (column >= colname.length) return "";
	return colname[column]; 
    } 

    public Object getValueAtInd(int rowIndex, int columnIndex){
        switch(columnIndex){
	    case 0: return new Integer(kmo.get(rowIndex).source);
	    case 1: return new Integer(kmo.get(rowIndex).id);
	    case 2: return new Integer(kmo.get(rowIndex).surid);
	    case 3: return kmo.get(rowIndex).datum.deur();
	    case 4: return kmo.get(rowIndex).doklad;
	    // Column 5 shows non-negative quantities and column 6 non-positive ones, each giving a
	    // plain 0 for the other sign; a zero quantity appears formatted in both.
	    case 5: if (kmo.get(rowIndex).mnoz < 0) {
				return new Double(0);
			} else {
				return MainC.numero(kmo.get(rowIndex).mnoz);
			}
	    case 6: if (kmo.get(rowIndex).mnoz > 0) {
				return new Double(0);
			} else {
				return MainC.numero(kmo.get(rowIndex).mnoz);
			}
	    case 7: return MainC.numero(kmo.get(rowIndex).cena);
	    case 8: return MainC.numero(kmo.get(rowIndex).zustatek);
	}
 	return null;
    }

    /**
     * Nothing is editable, so cell editing never reaches setValueAtInd.
     */
    public boolean isCellEditable(int row,int col) {
         return false; 
    }

    public void setValueAtInd(Object val,int rowIndex,int columnIndex){
       switch(columnIndex){
	    case 0: kmo.get(rowIndex).source=new Integer(val.toString()); break;
       }
    }


   /**
    * Multi-key sort: a column already among the keys flips its direction, and a new column is
    * appended. The arrow image is numbered with the key's 1-based position, and the number is
    * dropped past 6.
    */
   public void sortByColumns(int column,boolean asc) {
       int found = -1;
       for (int i = 0; found == -1 && i < ascending.size();i++) {
	   if (((Integer)sortingColumns.elementAt(i)).intValue() == column) {
	        found = i;
	   	if (((Boolean)ascending.elementAt(i)).booleanValue()) {
	          ascending.setElementAt(new Boolean(false),i);
       		} else {
	          ascending.setElementAt(new Boolean(true),i);
		}
 	        asc = ((Boolean)ascending.elementAt(i)).booleanValue();
           }
        }
       if (found == -1) {
	  sortingColumns.addElement(new Integer(column));
	  ascending.addElement(new Boolean(asc));

       }
       int ind = sortingColumns.indexOf( new Integer(column)) + 1;
       String inds = "" + ind;
       if (ind > 6) {
           inds = "";
       }
       String arrow = "images/Arrow_dn_i"+inds+".gif";
       if (asc) {
         arrow = "images/Arrow_up_i"+inds+".gif";
       }
       columnModel.getColumn(view(column)).setHeaderRenderer(
                new HRender(colname[column],arrow));
        sort();
        fireTableChanged(new TableModelEvent(this));
   }

    /**
     * Single-key sort: the sole current key toggles its direction, and any other column replaces
     * all keys with itself and the given direction.
     */
    public void sortByColumn(int column,boolean asc) {
        if (sortingColumns.size() == 1 &&((Integer)sortingColumns.elementAt(0)).intValue() == column) {
	   if (((Boolean)ascending.elementAt(0)).booleanValue()) {
	             ascending.setElementAt(new Boolean(false),0);
	   } else {
	             ascending.setElementAt(new Boolean(true),0);
	   }
            asc = ((Boolean)ascending.elementAt(0)).booleanValue();
        } else {
	   sortingColumns.removeAllElements();
	   ascending.removeAllElements();
           sortingColumns.addElement(new Integer(column));
           ascending.addElement(new Boolean(asc));
        }
        String arrow = "images/Arrow_dn.gif";
	if (asc) {
          arrow = "images/Arrow_up.gif";
        }

       columnModel.getColumn(view(column)).setHeaderRenderer(
                new HRender(colname[column],arrow));
        sort();
        fireTableChanged(new TableModelEvent(this));
    }


    /**
     * Unlike the editable model, this installs no cell editors; it stores the column model that
     * the sort methods later use for header renderers.
     */
    public void initheaders(JTable table) {
        JTable tableView = table ;
        columnModel = tableView.getColumnModel();
        for (int i=0;i<getColumnCount();i++) {
	    String arrow = "";
            columnModel.getColumn(view(i)).setMinWidth(0);
            columnModel.getColumn(view(i)).setHeaderRenderer(new HRender(colname[i],arrow,tooltips[i]));
            columnModel.getColumn(view(i)).setPreferredWidth(cowidth[i]);
         columnModel.getColumn(view(i)).setCellRenderer(renderer[i]);
        }
    }
}
