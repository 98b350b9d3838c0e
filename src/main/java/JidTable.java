/*
 * Serves the records in MainC.jid as a nine-column Swing table model. Column 4 is computed from
 * ingredient links and prices, and the three margin columns are derived from one another whenever
 * one of them is edited. When MainC.server() is true, an edit changes the in-memory record and
 * also sends an update through MainC.sqlf.scom; otherwise the whole list is saved with
 * writetobackup. initheaders must run against the JTable first, because it sets the columnModel
 * that both sort methods use to replace header renderers.
 */
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class JidTable extends Table {
    static String[] colname = {
	"", MainC.text(124), MainC.text(125), MainC.text(126),
        MainC.text(127), MainC.text(128), MainC.text(129), MainC.text(130),
	MainC.text(131) };

    static String[] tooltips = {
	null, MainC.text(132), MainC.text(133), MainC.text(134), MainC.text(135),
	MainC.text(136), MainC.text(137), MainC.text(138), MainC.text(139)};

    /**
     * Preferred widths by model column; the zero width here, together with the minimum width of 0
     * set in initheaders, hides the id column.
     */
    public int[] cowidth={0,90,250,110,110,110,120,120,120};

    /**
     * Renderers by model column; initheaders reads only the first getColumnCount() entries, so the
     * trailing nulls are never installed.
     */
    TableCellRenderer[] renderer = { 
	new InvisibleRenderer(), // id
	new CenteredStringRenderer(), // kod
	new CenteredStringRenderer(), // nazev
	new CenteredStringRenderer(),  // gramaz
	new NumberRenderer(), // kalkulace
	new NumberRenderer(), // prodejni cena
	new NumberRenderer(), 
	new NumberRenderer(),
	new NumberRenderer(), 
	null,null };

    int[] ceditor = { 0,0,0,0,1,1,1,1,1,0,0,0,0,0 };

    public int getRowCount() { return MainC.jid.size(); }
    public int getColumnCount(){ return colname.length; }
    public String getColumnName(int column){ 
	if (column >= colname.length) return "";
	return colname[column]; 
    } 

    public Object getValueAtInd(int rowIndex, int columnIndex){
        switch(columnIndex){
	    case 0: return new Integer(MainC.jid.get(rowIndex).id);
	    case 1: return MainC.jid.get(rowIndex).kod;
	    case 2: return MainC.jid.get(rowIndex).nazev;
	    case 3: return MainC.jid.get(rowIndex).gramaz;
            // Column 4 is recomputed on every read: it sums price times quantity over the links in
            // MainC.sujorig whose jidloid matches this record's id, looking each price up in
            // MainC.surorig. Example: links of 0.2 at 10 and 0.1 at 50 give 2 + 5 = 7; a record
            // with no links gives 0.
            case 4: Vector suj = MainC.sujorig;
                double cena = 0;
                for (int i = 0;i < suj.size();i++) {
                    if (((SujRec)suj.get(i)).jidloid
                        == MainC.jid.get(rowIndex).id) {
                        cena += MainC.sur.findid(((SujRec)suj.get(i)).surovinaid,MainC.surorig).cena 
                            * ((SujRec)suj.get(i)).mnoz;
                    }
                }
	        return MainC.numero(cena);
            case 5: return MainC.numero(MainC.jid.get(rowIndex).prodc);
            case 6: return MainC.numero(MainC.jid.get(rowIndex).marzeproc);
            case 7: return MainC.numero(MainC.jid.get(rowIndex).marze);
            case 8: return MainC.numero(MainC.jid.get(rowIndex).marzeprocmin);
            default:
        }
        return null;
    }

    /**
     * Column 0 (the id) and the computed column 4 are read-only; every other column may be edited.
     */
    public boolean isCellEditable(int row,int col) {
	switch (col) {
	  case 0:
	  case 4: return false;
          default: return true;
	}
    }

    /**
     * Under MainC.server(), each case builds a four-part update (table name, column name, SQL
     * literal, match on the id column) and sends it. Text values are wrapped in single quotes,
     * with embedded quotes doubled.
     */
    public void setValueAtInd(Object val,int rowIndex,int columnIndex){
	String[] upd;
       switch(columnIndex){
	    case 0:
		Integer newid = new Integer(val.toString());
		if (MainC.server()) { 
		    upd = new String[4]; 
		    upd[0] = MainC.jid.tablename; 
		    upd[1] = MainC.jid.rown[0]; 
		    upd[2] = "" + newid.intValue() + ""; 
		    // The match uses the id still held in memory, so the command must be built before the
		    // record's id is replaced below.
		    upd[3] = MainC.jid.rown[0] +" = " + MainC.jid.get(rowIndex).id; 
		    MainC.sqlf.scom(0,upd); 
		}
		MainC.jid.get(rowIndex).id = newid; 
		break;
	    case 1:
		if (MainC.server()) { 
		    upd = new String[4]; 
		    upd[0] = MainC.jid.tablename; 
		    upd[1] = MainC.jid.rown[1]; 
		    upd[2] = "'" + val.toString().replace("'", "''") + "'"; 
		    upd[3] = MainC.jid.rown[0] +" = " + MainC.jid.get(rowIndex).id; 
		    MainC.sqlf.scom(0,upd); 
		}
		MainC.jid.get(rowIndex).kod = val.toString(); 
		break;
	    case 2:
		if (MainC.server()) { 
		    upd = new String[4]; 
		    upd[0] = MainC.jid.tablename; 
		    upd[1] = MainC.jid.rown[2]; 
		    upd[2] = "'" + val.toString().replace("'", "''") + "'"; 
		    upd[3] = MainC.jid.rown[0] +" = " + MainC.jid.get(rowIndex).id; 
		    MainC.sqlf.scom(0,upd); 
		}
		MainC.jid.get(rowIndex).nazev = val.toString(); 
		break;
	    case 3:
		if (MainC.server()) { 
		    upd = new String[4]; 
		    upd[0] = MainC.jid.tablename; 
		    upd[1] = MainC.jid.rown[3]; 
		    upd[2] = "'" + val.toString().replace("'", "''") + "'"; 
		    upd[3] = MainC.jid.rown[0] +" = " + MainC.jid.get(rowIndex).id; 
		    MainC.sqlf.scom(0,upd); 
		}
		MainC.jid.get(rowIndex).gramaz = val.toString(); 
		break;
	    // Columns 5, 6 and 7 are linked: editing one recomputes the other two from the column 4
	    // total. That total is read back by parsing getValueAtInd's string, so MainC.numero's
	    // output must parse as a Double. Example: with a total of 80, a price of 100 gives a
	    // percentage of 25 and a difference of 20; a zero total sets the percentage to 0 rather
	    // than dividing by zero.
	    case 5:
                JidRec jid = MainC.jid.get(rowIndex);
                jid.prodc = new Double(val.toString());
                double kalkul = new Double(getValueAtInd(rowIndex, 4).toString()).doubleValue();
                if (kalkul != 0) {
                    jid.marzeproc = (jid.prodc - kalkul)/kalkul * 100;
                } else {
                    jid.marzeproc = 0;
                }
                jid.marze = jid.prodc - kalkul;
		if (MainC.server()) { 
		    upd = new String[4]; 
		    upd[0] = MainC.jid.tablename; 
		    upd[1] = MainC.jid.rown[4]; 
		    // The value string carries the price followed by column = value pairs for rown[5] and
		    // rown[6], so one scom call updates all three stored figures.
		    upd[2] = "" + jid.prodc + ", " + 
			MainC.jid.rown[5] + " = " + jid.marzeproc + ", " + 
			MainC.jid.rown[6] + " = " + jid.marze  + ""; 
		    upd[3] = MainC.jid.rown[0] + " = " + jid.id ; 
		    MainC.sqlf.scom(0,upd); 
		}
                break;
            case 6:
                jid = MainC.jid.get(rowIndex);
                jid.marzeproc = new Double(val.toString());
                kalkul = new Double(getValueAtInd(rowIndex, 4).toString()).doubleValue();
                // This is the inverse of case 5: with a total of 80 and 25 entered, the price
                // becomes 80 * 125 / 100 = 100 and the difference becomes 20.
                jid.prodc = kalkul * (100+jid.marzeproc)/100;
                jid.marze = jid.prodc - kalkul;
		if (MainC.server()) { 
		    upd = new String[4]; 
		    upd[0] = MainC.jid.tablename; 
		    upd[1] = MainC.jid.rown[4]; 
		    upd[2] = "" + jid.prodc + ", " + 
			MainC.jid.rown[5] + " = " + jid.marzeproc + ", " + 
			MainC.jid.rown[6] + " = " + jid.marze  + ""; 
		    upd[3] = MainC.jid.rown[0] + " = " + jid.id ; 
		    MainC.sqlf.scom(0,upd); 
		}
                break;
            case 7:
                jid = MainC.jid.get(rowIndex);
                jid.marze = new Double(val.toString());
                kalkul = new Double(getValueAtInd(rowIndex, 4).toString()).doubleValue();
                // The price is the total plus the entered difference; the percentage then follows
                // as in case 5, including the zero-total rule.
                jid.prodc = kalkul + jid.marze;
                if (kalkul != 0) {
                    jid.marzeproc = (jid.prodc - kalkul)/kalkul * 100;
                } else {
                    jid.marzeproc = 0;
                }
		if (MainC.server()) { 
		    upd = new String[4]; 
		    upd[0] = MainC.jid.tablename; 
		    upd[1] = MainC.jid.rown[4]; 
		    upd[2] = "" + jid.prodc + ", " + 
			MainC.jid.rown[5] + " = " + jid.marzeproc + ", " + 
			MainC.jid.rown[6] + " = " + jid.marze  + ""; 
		    upd[3] = MainC.jid.rown[0] + " = " + jid.id ; 
		    MainC.sqlf.scom(0,upd); 
		}
                break;
            case 8:
                Double newmin = new Double(val.toString());
                if (MainC.server()) { 
                    upd = new String[4]; 
                    upd[0] = MainC.jid.tablename; 
                    upd[1] = MainC.jid.rown[7]; 
                    upd[2] = "" + newmin.doubleValue() + ""; 
                    upd[3] = MainC.jid.rown[0] +" = " + MainC.jid.get(rowIndex).id; 
                    MainC.sqlf.scom(0,upd); 
                }
                MainC.jid.get(rowIndex).marzeprocmin = newmin; 
       }
       if (!MainC.server()) {	
	  MainC.jid.writetobackup();
       }
    }

   /**
    * Multi-column sort: a column already in sortingColumns flips its direction in place, and a new
    * column is appended with the given direction. The header arrow shows the column's 1-based
    * position among the keys (the third key uses Arrow_*_i3); positions above 6 use the unnumbered
    * image.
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
     * Single-column sort: clicking the sole current key again toggles its direction; any other
     * column replaces the whole key list with itself and the direction passed in.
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
     * For each model column this sets a minimum width of 0 so zero-width columns vanish, then
     * installs a header renderer with its tooltip, the preferred width, the cell renderer, and a
     * MyRowEditor where ceditor is 1.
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
            if (ceditor[i] == 1) {
                columnModel.getColumn(view(i)).setCellEditor(new MyRowEditor(table));
            }
        }
    }

}
