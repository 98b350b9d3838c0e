/*
 * Table model over MainC.prr that shows each record together with the code and name of the
 * MainC.sur record it points to through surid. Three id columns stay in the model but are drawn by
 * invisible renderers at zero width and cannot be edited. setValueAtInd maps view columns 5 to 7
 * onto database columns rown[3] to rown[5], sends the change in server mode and otherwise rewrites
 * the local backup. Titles and tooltips come from MainC.text when the class loads, and initheaders
 * sets renderers, widths and row editors and must run before sorting touches header renderers.
 */
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class PrrTable1 extends Table {
	

	/**
	 * These static titles call MainC.text during class initialisation, so those texts must be
	 * available before PrrTable1 is first used; the first three are empty for the hidden columns.
	 */
	static String colname[] ={
		"","","",MainC.text(124),MainC.text(125),
		MainC.text(146),MainC.text(148),MainC.text(201)
		}; 
	/**
	 * Header tooltips parallel to colname; the hidden columns have none.
	 */
	static String tooltips[]={null,null,null,MainC.text(153),MainC.text(149),
		MainC.text(202),MainC.text(203),MainC.text(204)
		}; 

	/**
	 * Widths indexed by model column; 0 for the three id columns, together with setMinWidth(0),
	 * keeps them out of sight.
	 */
	public int cowidth[]={0,0,0,120,390,120,120,50,120,20};
	/**
	 * InvisibleRenderer for columns 0 to 2, centred text for the looked-up code and name, and
	 * number renderers for the amounts.
	 */
	TableCellRenderer renderer[]={
			new InvisibleRenderer(),
			new InvisibleRenderer(),
			new InvisibleRenderer(),
			new CenteredStringRenderer(),
			new CenteredStringRenderer(),
			new NumberRenderer(),
			new NumberRenderer(),
			new NumberRenderer(),
			new NumberRenderer(),
			null,
			null
	};
	/**
	 * A 1 marks a column that initheaders gives a MyRowEditor; only indices below getColumnCount
	 * are read.
	 */
	int ceditor[]={0,0,0,0,1,1,1,1,1,0,0,0,0,0};

	
	
	public PrrTable1() {
		super();
	}

	@Override
	public int getRowCount() {
		return (MainC.prr.size());
	}

	
	@Override
	public int getColumnCount() {
		return(colname.length);
	}
	@Override
	public String getColumnName(int column) {
		if(column>=colname.length) return("");
		else
			return(colname[column]);
	}
	
	@Override
	public Object getValueAtInd(int rowIndex, int columnIndex) {
		switch (columnIndex)	{
		case 0:
			return new Integer(MainC.prr.get(rowIndex).id);
		case 1:
			return new Integer(MainC.prr.get(rowIndex).hlavid);
		case 2:
			return new Integer(MainC.prr.get(rowIndex).surid);
		case 3:
			// Columns 3 and 4 are not stored in PrrRec: each read looks up surid in MainC.sur with
			// MainC.surorig passed in and returns kod or nazev of the record found.
			int n=MainC.prr.get(rowIndex).surid;
			return MainC.sur.findid(n,MainC.surorig).kod;
		case 4:
			n=MainC.prr.get(rowIndex).surid;
			return MainC.sur.findid(n,MainC.surorig).nazev;
		case 5:
			return new Double(MainC.prr.get(rowIndex).mnoz);
		case 6:
			return new Double(MainC.prr.get(rowIndex).cena);
		case 7:
			return new Integer(MainC.prr.get(rowIndex).ulozeno);
			
		}
		return null;
	}
	
	@Override
	public boolean isCellEditable(int row, int col) {
		// The three hidden id columns are read-only; everything else, including the looked-up code
		// and name, accepts edits.
		switch (col) {
		case 0: return false;
		case 1: return false;
		case 2: return false;
		default: return true;
		}
	}
	
	
	
	@Override
	public void setValueAtInd(Object val, int rowIndex, int columnIndex) {
		PrrRec pri;
		String  upd[];
		// Cases parse the value, send {table, column name, value, condition on the old id} in
		// server mode, then store it; columns 3 and 4 have no case, so editing them only triggers
		// the backup rewrite below.
		switch (columnIndex)	{
		case 0:
			pri=MainC.prr.get(rowIndex);
			if(MainC.server()){
				// pri.id is read for the condition before it is replaced, so the update targets
				// the row under its old id.
				upd=new String[]{MainC.prr.tablename,MainC.prr.rown[0],""+new Integer(val.toString())+"",MainC.prr.rown[0]+" = "+pri.id};
				MainC.sqlf.scom(0,upd);
			}
			pri.id=new Integer(val.toString());
			break;
		case 1:
			pri=MainC.prr.get(rowIndex);
			if(MainC.server()){
				upd=new String[]{MainC.prr.tablename,MainC.prr.rown[1],""+new Integer(val.toString())+"",MainC.prr.rown[0]+" = "+pri.id};
				MainC.sqlf.scom(0,upd);
			}
			pri.hlavid=new Integer(val.toString());
			break;
		case 2:
			pri=MainC.prr.get(rowIndex);
			if(MainC.server()){
				upd=new String[]{MainC.prr.tablename,MainC.prr.rown[2],""+new Integer(val.toString())+"",MainC.prr.rown[0]+" = "+pri.id};
				MainC.sqlf.scom(0,upd);
			}
			pri.surid=new Integer(val.toString());
			break;
		case 5:
			pri=MainC.prr.get(rowIndex);
			if(MainC.server()){
				// View column 5 is the fourth stored field, so it maps to rown[3]; columns 6 and 7
				// map to rown[4] and rown[5] the same way.
				upd=new String[]{MainC.prr.tablename,MainC.prr.rown[3],""+new Double(val.toString())+"",MainC.prr.rown[0]+" = "+pri.id};
				MainC.sqlf.scom(0,upd);
			}
			pri.mnoz=new Double(val.toString());
			Vector prrv=MainC.prrorig;
			for(int i=0;i<prrv.size();i++){
				if(((PrrRec)prrv.get(i)).id==((PrrRec)MainC.prrorig.get(rowIndex)).id){
					((PrrRec)MainC.prrorig.get(rowIndex)).mnoz=((PrrRec)prrv.get(i)).mnoz;
				}
			}		
			break;
		case 6:
			pri=MainC.prr.get(rowIndex);
			if(MainC.server()){
				upd=new String[]{MainC.prr.tablename,MainC.prr.rown[4],""+new Double(val.toString())+"",MainC.prr.rown[0]+" = "+pri.id};
				MainC.sqlf.scom(0,upd);
			}
			pri.cena=new Double(val.toString());
			prrv=MainC.prrorig;
			for(int i=0;i<prrv.size();i++){
				if(((PrrRec)prrv.get(i)).id==((PrrRec)MainC.prrorig.get(rowIndex)).id){
					((PrrRec)MainC.prrorig.get(rowIndex)).cena=((PrrRec)prrv.get(i)).cena;
				}
			}		
			break;
		case 7:
			pri=MainC.prr.get(rowIndex);
			if(MainC.server()){
				upd=new String[]{MainC.prr.tablename,MainC.prr.rown[5],""+new Integer(val.toString())+"",MainC.prr.rown[0]+" = "+pri.id};
				MainC.sqlf.scom(0,upd);
			}
			pri.ulozeno=new Integer(val.toString());
			break;
		}
		// Without a server every edit rewrites the local backup, even for columns 3 and 4.
		if(!MainC.server()) {
			MainC.prr.writetobackup();
		}
	}

	@Override
	public void sortByColumns(int column, boolean asc) {
		// Multi-key sort: a known key flips direction, a new one is appended, and the icon name
		// carries the key's 1-based position, so the second key descending gives
		// images/Arrow_dn_i2.gif.
		int found=-1;
		
		for(int i=0;(found==-1)&&(i<ascending.size());i++){
			if (((Integer)sortingColumns.elementAt(i)).intValue()==column) {
				found=i;
				if((Boolean)ascending.elementAt(i))	{
					ascending.setElementAt(new Boolean(false),i);
				} else {
					ascending.setElementAt(new Boolean(true),i);						
				}
				asc=((Boolean)ascending.elementAt(i)).booleanValue();
				}
		}
		if(found==-1) {
			sortingColumns.addElement(new Integer(column));
			ascending.addElement(new Boolean(asc));
		}
		int ind=sortingColumns.indexOf(new Integer(column))+1;
		String inds=""+ind+"";
		if(ind>6) inds="";
		String arrow="images/Arrow_dn_i"+inds+".gif";
		if(asc)		arrow="images/Arrow_up_i"+inds+".gif";
		
		columnModel.getColumn(view(column)).setHeaderRenderer(
				new HRender(colname[column],arrow));
		sort();
		this.fireTableChanged(new TableModelEvent(this));

	}
		
	public void sortByColumn(int column, boolean asc) {
		
		// A lone key equal to column flips direction; otherwise the keys reset to just this column
		// with the given direction.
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
		String arrow="images/Arrow_dn.gif";
		if(asc)		arrow="images/Arrow_up.gif";
		
		columnModel.getColumn(view(column)).setHeaderRenderer(
				new HRender(colname[column],arrow));
		sort();
		this.fireTableChanged(new TableModelEvent(this));
		
	}
	
	public void initheaders(JTable t) {
		// Sets the inherited columnModel that both sort methods use, so call this first with the
		// table that shows this model.
		columnModel=t.getColumnModel();
		for(int i=0;i<getColumnCount();i++){
			String arrow="";
			columnModel.getColumn(view(i)).setMinWidth(0);
			columnModel.getColumn(view(i)).setHeaderRenderer(
					new HRender(colname[i],arrow,tooltips[i]));
			columnModel.getColumn(view(i)).setPreferredWidth(cowidth[i]);
			columnModel.getColumn(view(i)).setCellRenderer(renderer[i]);
			// columns flagged in ceditor get the row editor
			if(ceditor[i]==1) {
				// Each flagged column gets its own MyRowEditor built on t; with eight columns that
				// means columns 4 to 7.
				columnModel.getColumn(view(i)).setCellEditor(new MyRowEditor(t));
			}
		}
	}
	
	
}
