/*
 * Table model that shows an ArcBook's mainlist in the 15 columns named by colname. getValueAtInd
 * turns each record field into a display value. initheaders fixes each column's width, header and
 * renderer, and keeps the column model for later header changes. sortByColumn (one key) and
 * sortByColumns (several keys) record keys in the inherited sortingColumns and ascending vectors,
 * set an arrow header image, re-sort and notify listeners.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class ArcTable extends Table{
	/**
	 * Titles indexed by model column; their count is the column count.
	 */
	static String[] colname=new String[]{"ID","Zdroj","Datum","Zdroj","Radek","Doklad","Partner","Doklad","Kod","Nazev","Mj","Mnoz","Cena","Konc Stav","Cena"};
	/**
	 * Preferred widths, matched to colname by index.
	 */
	public int [] cowidth={40,25,80,80,80,80,80,120,100,200,80,100,100,100,100};
	
	/**
	 * initheaders uses only the first getColumnCount entries, one per column.
	 */
	TableCellRenderer[] renderer={
			new NumberRenderer(),
			new NumberRenderer(),
			new CenteredStringRenderer(),
			new NumberRenderer(),
			new NumberRenderer(),
			new NumberRenderer(),
			new NumberRenderer(),
			new CenteredStringRenderer(),
			new CenteredStringRenderer(),
			new CenteredStringRenderer(),
			new CenteredStringRenderer(),
			new NumberRenderer(),
			new NumberRenderer(),
			new NumberRenderer(),
			new NumberRenderer(),
			new CenteredStringRenderer(),
			new CenteredStringRenderer(),
			new CenteredStringRenderer(),
			new NumberRenderer(),
			null,
			null};
	
	/**
	 * Set by the constructor. getRowCount treats a null arc as no rows.
	 */
	ArcBook arc;
	public ArcTable(ArcBook b){
		arc=b;
		reallocateIndexes();
	}
	public int getRowCount() {
		if (arc==null) return 0;
		return arc.size();
	}

	public int getColumnCount() {
		return colname.length;
	}

	public String getColumnName(int column) {
		if(column>=colname.length)return "";
		else
		return colname[column];
	}

	/**
	 * rowIndex indexes mainlist. Ids are boxed, the date comes from datum.deur(), amounts go
	 * through MainC.numero, and any other column gives null.
	 */
	public Object getValueAtInd(int rowIndex, int columnIndex) {
		switch(columnIndex){
		case 0: return new Integer(arc.get(rowIndex).id);
		case 1: return new Integer(arc.get(rowIndex).source);
		case 2: return arc.get(rowIndex).datum.deur();
		case 3: return new Integer(arc.get(rowIndex).surid);
		case 4: return new Integer(arc.get(rowIndex).rowid);
		case 5: return new Integer(arc.get(rowIndex).headid);
		case 6: return new Integer(arc.get(rowIndex).dodid);
		case 7: return (arc.get(rowIndex).doklad);
		case 8: return (arc.get(rowIndex).kod);
		case 9: return (arc.get(rowIndex).nazev);
		case 10: return (arc.get(rowIndex).mj);
		case 11: return MainC.numero(arc.get(rowIndex).quant);
		case 12: return MainC.numero(arc.get(rowIndex).price);
		case 13: return MainC.numero(arc.get(rowIndex).equant);
		case 14: return MainC.numero(arc.get(rowIndex).eprice);
	}
	return null;
	}

	public boolean isCellEditable(int row, int col)
    {
		return true;
	}
	public void setValueAtInd(Object val, int rowIndex, int columnIndex) {
		switch(columnIndex){
	}}
/**
 * A column already among the keys flips its direction and ignores asc. A new column is appended
 * with asc.
 */
public void sortByColumns(int column, boolean asc) {
	    int found=-1;	    
	    for(int i=0;found==-1&&i<ascending.size();i++){
	    	if(((Integer)sortingColumns.elementAt(i)).intValue()==column){		    	
		    	found=i;
		    	if(((Boolean)ascending.elementAt(i)).booleanValue()) ascending.setElementAt(new Boolean(false),i);
		    	else ascending.setElementAt(new Boolean(true),i);
		    	asc=((Boolean)ascending.elementAt(i)).booleanValue();
	    	}
	    }
	    if(found==-1){
	    	sortingColumns.addElement(new Integer(column));
	    	ascending.addElement(new Boolean(asc));
	    } 
	    // ind is the column's 1-based key position and picks a numbered arrow image. For example,
	    // the third key sorted ascending gets Arrow_up_i3.gif; from the seventh key on, the plain
	    // image name is used.
	    int ind=sortingColumns.indexOf(new Integer(column))+1;
	    String inds=""+ind;
	    if(ind>6) inds="";
	    String arrow = "images/Arrow_dn_i"+inds+".gif";
	    if(asc)
	      arrow = "images/Arrow_up_i"+inds+".gif";
	    columnModel.getColumn(view(column)).setHeaderRenderer(
	      new HRender(colname[column],arrow));
	    sort();
	    fireTableChanged(new TableModelEvent(this));
	  }
/**
 * If this column is the only key, its direction flips and asc is ignored. Otherwise all keys are
 * replaced by this column.
 */
public void sortByColumn(int column, boolean asc) {
    
    if(sortingColumns.size()==1&&((Integer)sortingColumns.elementAt(0)).intValue()==column){
    	if(((Boolean)ascending.elementAt(0)).booleanValue()) ascending.setElementAt(new Boolean(false),0);
    	else ascending.setElementAt(new Boolean(true),0);
    	asc=((Boolean)ascending.elementAt(0)).booleanValue();
    }
    else{
    sortingColumns.removeAllElements();
    ascending.removeAllElements();
    sortingColumns.addElement(new Integer(column));
    ascending.addElement(new Boolean(asc));
    }
    String arrow = "images/Arrow_dn.gif";
    if(asc)
      arrow = "images/Arrow_up.gif";
    columnModel.getColumn(view(column)).setHeaderRenderer(
      new HRender(colname[column],arrow));
    sort();
    fireTableChanged(new TableModelEvent(this));
  }
/**
 * The column model is stored here, and both sort methods use it, so this must run before any
 * sorting.
 */
public void initheaders(JTable table) {
	    JTable tableView;
	    tableView=table;
	    columnModel=tableView.getColumnModel();
	    for (int i=0;i<getColumnCount();i++){
	      String arrow="";
	      // A minimum width of 0 lets a column be dragged down to nothing.
	      columnModel.getColumn(view(i)).setMinWidth(0);   
	      columnModel.getColumn(view(i)).setHeaderRenderer(
	        new HRender(colname[i],arrow));
	       columnModel.getColumn(view(i)).setPreferredWidth(cowidth[i]);
	       columnModel.getColumn(view(i)).setCellRenderer(renderer[i]);
	    }
	  }
}
