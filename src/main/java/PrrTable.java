/*
 * Table model over the shared MainC.prr record list that shows six numeric fields of each PrrRec,
 * writes edits back into the record, and, when MainC.server() is true, sends each change as an
 * update through MainC.sqlf, otherwise rewriting the local backup. getValueAtInd and setValueAtInd
 * use the same column order as colname. initheaders must run first so the inherited columnModel is
 * set before either sort method replaces a header renderer. Sorting keeps the inherited
 * sortingColumns and ascending vectors in step, index for index, and ends with sort() and a full
 * table-changed event.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class PrrTable extends Table {

	

	/**
	 * Header titles; their count fixes getColumnCount, so index i here matches case i in
	 * getValueAtInd and setValueAtInd.
	 */
	static String colname[] ={
		"ID","Prij.ID","Sur.ID","Mno\u017estv\u00ed","Cena","Ulozeno"}; 
	/**
	 * Preferred widths read by initheaders, indexed by model column.
	 */
	public int cowidth[]={80,80,80,120,150,70,120,20};
	/**
	 * Renderers read by initheaders, one per model column, so columns 0 to 5 are drawn by
	 * NumberRenderer.
	 */
	TableCellRenderer renderer[]={
			new NumberRenderer(),
			new NumberRenderer(),
			new NumberRenderer(),
			new NumberRenderer(),
			new NumberRenderer(),
			new NumberRenderer(),
			null,
			null
	};

	
	
	public PrrTable() {
		super();
	}

	@Override
	public int getRowCount() {
		// Rows are the records of MainC.prr in list order, and rowIndex in the other methods
		// indexes that same list.
		return (MainC.prr.size());
	}

	
	@Override
	public int getColumnCount() {
		return(colname.length);
	}
	@Override
	public String getColumnName(int column) {
		// Asking past the last column yields an empty title instead of an index error.
		if(column>=colname.length) return("");
		else
			return(colname[column]);
	}
	
	@Override
	public Object getValueAtInd(int rowIndex, int columnIndex) {
		// Int fields are boxed as Integer and amounts as Double so the number renderers get
		// numeric objects; any index outside 0 to 5 falls through to null.
		switch (columnIndex)	{
		case 0:
			return new Integer(MainC.prr.get(rowIndex).id);
		case 1:
			return new Integer(MainC.prr.get(rowIndex).hlavid);
		case 2:
			return new Integer(MainC.prr.get(rowIndex).surid);
		case 3:
			return new Double(MainC.prr.get(rowIndex).mnoz);
		case 4:
			return new Double(MainC.prr.get(rowIndex).cena);
		case 5:
			return new Integer(MainC.prr.get(rowIndex).ulozeno);
			
		}
		return null;
	}
	
	@Override
	public boolean isCellEditable(int row, int col) {
		// Every cell, including the id column, accepts edits.
		return true;
	}
	
	
	
	@Override
	public void setValueAtInd(Object val, int rowIndex, int columnIndex) {
		PrrRec pro;
		String  upd[];
		// Each case parses the value, in server mode sends {table, column name, new value,
		// condition on rown[0]} to scom, then stores it; a non-numeric value makes the Integer or
		// Double constructor throw before anything is sent or stored.
		switch (columnIndex)	{
		case 0:
			pro=MainC.prr.get(rowIndex);
			if(MainC.server()){
				// The condition reads pro.id before it is overwritten below, so changing an id
				// from 7 to 9 sends the condition on 7 and still matches the stored row.
				upd=new String[]{MainC.prr.tablename,MainC.prr.rown[0],""+new Integer(val.toString())+"",MainC.prr.rown[0]+" = "+pro.id};
				MainC.sqlf.scom(0,upd);
			}
			pro.id=new Integer(val.toString());
			break;
		case 1:
			pro=MainC.prr.get(rowIndex);
			if(MainC.server()){
				upd=new String[]{MainC.prr.tablename,MainC.prr.rown[1],""+new Integer(val.toString())+"",MainC.prr.rown[0]+" = "+pro.id};
				MainC.sqlf.scom(0,upd);
			}
			pro.hlavid=new Integer(val.toString());
			break;
		case 2:
			pro=MainC.prr.get(rowIndex);
			if(MainC.server()){
				upd=new String[]{MainC.prr.tablename,MainC.prr.rown[2],""+new Integer(val.toString())+"",MainC.prr.rown[0]+" = "+pro.id};
				MainC.sqlf.scom(0,upd);
			}
			pro.surid=new Integer(val.toString());
			break;
		case 3:
			pro=MainC.prr.get(rowIndex);
			if(MainC.server()){
				upd=new String[]{MainC.prr.tablename,MainC.prr.rown[3],""+new Double(val.toString())+"",MainC.prr.rown[0]+" = "+pro.id};
				MainC.sqlf.scom(0,upd);
			}
			pro.mnoz=new Double(val.toString());
			break;
		case 4:
			pro=MainC.prr.get(rowIndex);
			if(MainC.server()){
				upd=new String[]{MainC.prr.tablename,MainC.prr.rown[4],""+new Double(val.toString())+"",MainC.prr.rown[0]+" = "+pro.id};
				MainC.sqlf.scom(0,upd);
			}
			pro.cena=new Double(val.toString());
			break;
		case 5:
			pro=MainC.prr.get(rowIndex);
			if(MainC.server()){
				upd=new String[]{MainC.prr.tablename,MainC.prr.rown[5],""+new Integer(val.toString())+"",MainC.prr.rown[0]+" = "+pro.id};
				MainC.sqlf.scom(0,upd);
			}
			pro.ulozeno=new Integer(val.toString());
			MainC.prr.get(rowIndex).ulozeno=new Integer(val.toString());
			break;
		}
		// Without a server every edit, whatever the column, rewrites the local backup of
		// MainC.prr.
		if(!MainC.server()) {
			MainC.prr.writetobackup();
		}
	}

	@Override
	public void sortByColumns(int column, boolean asc) {
		// found stays -1 unless the column is already one of the sort keys.
		int found=-1;
		
		for(int i=0;(found==-1)&&(i<ascending.size());i++){
			if (((Integer)sortingColumns.elementAt(i)).intValue()==column) {
				found=i;
				// Clicking an existing key again flips its direction, and the flipped value
				// replaces the asc argument for the icon choice.
				if((Boolean)ascending.elementAt(i))	{
					ascending.setElementAt(new Boolean(false),i);
				} else {
					ascending.setElementAt(new Boolean(true),i);						
				}
				asc=((Boolean)ascending.elementAt(i)).booleanValue();
				}
		}
		// A new column is appended as the last key with the direction passed in.
		if(found==-1) {
			sortingColumns.addElement(new Integer(column));
			ascending.addElement(new Boolean(asc));
		}
		// ind is the 1-based position of the column among the keys; the third key ascending gives
		// images/Arrow_up_i3.gif, while positions above 6 drop the digit.
		int ind=sortingColumns.indexOf(new Integer(column))+1;
		String inds=""+ind+"";
		if(ind>6) inds="";
		String arrow="images/Arrow_dn_i"+inds+".gif";
		if(asc)		arrow="images/Arrow_up_i"+inds+".gif";
		
		// Only this column's header is replaced, so other keys keep the icons they were given
		// earlier.
		columnModel.getColumn(view(column)).setHeaderRenderer(
				new HRender(colname[column],arrow));
		sort();
		this.fireTableChanged(new TableModelEvent(this));

	}
		
	/**
	 * Single-key sort: the same lone key flips direction, while any other column replaces all keys
	 * with itself and the given direction.
	 */
	public void sortByColumn(int column, boolean asc) {
		
		if(sortingColumns.size()==1&&((Integer)sortingColumns.elementAt(0)).intValue()==column){
			if((Boolean)ascending.elementAt(0))	{
				ascending.setElementAt(new Boolean(false),0);
			} else {
				ascending.setElementAt(new Boolean(true),0);						
			}
			asc=((Boolean)ascending.elementAt(0)).booleanValue();
		} else {
			sortingColumns.removeAllElements();
			ascending.removeAllElements();
			sortingColumns.addElement(new Integer(column));
			ascending.addElement(new Boolean(asc));
		}
		// Plain arrow icons without a position number, since only one key is active.
		String arrow="images/Arrow_dn.gif";
		if(asc)		arrow="images/Arrow_up.gif";
		
		columnModel.getColumn(view(column)).setHeaderRenderer(
				new HRender(colname[column],arrow));
		sort();
		this.fireTableChanged(new TableModelEvent(this));
		
	}
	
	public void initheaders(JTable t) {
		// Stores the view's column model, which both sort methods use, so this must be called
		// before either of them.
		columnModel=t.getColumnModel();
		for(int i=0;i<getColumnCount();i++){
			String arrow="";
			// A minimum width of 0 lets each column be shrunk completely; headers start with an
			// empty arrow path.
			columnModel.getColumn(view(i)).setMinWidth(0);
			columnModel.getColumn(view(i)).setHeaderRenderer(
					new HRender(colname[i],arrow));
			columnModel.getColumn(view(i)).setPreferredWidth(cowidth[i]);
			columnModel.getColumn(view(i)).setCellRenderer(renderer[i]);
		}
	}
	
	

}
