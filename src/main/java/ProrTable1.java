/*
 * Serves as a Swing table model over the rows in MainC.pror, with nine columns, three of which
 * hold ids and are hidden by zero width and an invisible renderer. Reads go through getValueAtInd,
 * which turns header and item ids into display values by looking them up in MainC.pro and
 * MainC.jid. Edits go through setValueAtInd. When MainC.server() is true it sends each change to
 * the server first; otherwise it rewrites the local backup afterwards. initheaders assigns the
 * columnModel field that the sort methods later use to replace header renderers.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class ProrTable1 extends Table {
/**
 * Headers are looked up by index through MainC.text; the empty entries belong to the hidden id
 * columns 0, 1 and 4.
 */
static String[] colname = { "", "", MainC.text(225), MainC.text(205), "", MainC.text(125), MainC.text(146),MainC.text(148),MainC.text(201)};
static String[] tooltips = { null, null, MainC.text(208), MainC.text(207), null, MainC.text(226),MainC.text(227),MainC.text(136),MainC.text(228)};
/**
 * Preferred pixel widths per column; a zero here, together with setMinWidth(0) in initheaders,
 * hides the column.
 */
public int[] cowidth = { 0, 0, 170, 125, 0, 350,70,120,30};
TableCellRenderer[] renderer = {new InvisibleRenderer(), new InvisibleRenderer(), new CenteredStringRenderer(), new CenteredStringRenderer() , 
		new InvisibleRenderer(), new CenteredStringRenderer(),new NumberRenderer(),new NumberRenderer(),new NumberRenderer(), null,null };
/**
 * A 1 marks a column that gets a MyRowEditor; initheaders reads only the indexes below
 * getColumnCount().
 */
int[] ceditor = { 0, 0,0,0,0,1,1,1,1,0,0,0,0,0};

@Override
public int getRowCount() {
	return MainC.pror.size();
}

@Override
public int getColumnCount() {
	return colname.length;
}
@Override
public String getColumnName(int column) {
	// Returns an empty header for any index past the nine defined columns.
	if (column>=colname.length) return "";
    return colname[column];
}

public Object getValueAtInd(int rowIndex, int columnIndex) {
switch (columnIndex) {
case 0:	
return new Integer(MainC.pror.get(rowIndex).id);
case 1:	
return new Integer(MainC.pror.get(rowIndex).hlavid);
case 2:
// Columns 2 and 3 follow hlavid to the header record in MainC.proorig and show its cislo and its
// datum formatted by deur().
int n=MainC.pror.get(rowIndex).hlavid;
return MainC.pro.findid(n,MainC.proorig).cislo;
case 3:
n=MainC.pror.get(rowIndex).hlavid;
return MainC.pro.findid(n,MainC.proorig).datum.deur();
case 4:
return new Integer(MainC.pror.get(rowIndex).jidid);
case 5:
// Column 5 resolves jidid to the item record and shows its nazev.
n=MainC.pror.get(rowIndex).jidid;
return MainC.jid.findid(n,MainC.jidorig).nazev;
case 6:
return new Double(MainC.pror.get(rowIndex).mnoz);
case 7:
return MainC.numero((MainC.pror.get(rowIndex).cena));
case 8:
return new Integer(MainC.pror.get(rowIndex).ulozeno);
default:
return null;
}

}

@Override
public boolean isCellEditable(final int row, final int col) {
// Of the nine reported columns only 6 and 7 (mnoz and cena) reach the default and return true.
switch (col) {
case 0:	
return false;
case 1:	
return false;
case 2:
return false;
case 3:
return false;
case 4:
return false;
case 5:
return false;
case 8:
	return false;
default:
return true;
}
}


@Override
public void setValueAtInd(final Object val, final int rowIndex, int columnIndex) {
	switch (columnIndex) {
	case 0:	
		// id
		ProrRec pro=MainC.pror.get(rowIndex);
		// The server update runs before pro.id is changed, so its WHERE clause still finds the
		// stored row by the old id.
		if (MainC.server()) {
			// scom is given an array of table name, column name, new value and WHERE condition.
			String[] upd={MainC.pror.tablename,MainC.pror.rown[0],""+val.toString()+"",MainC.pror.rown[0]+" = "+pro.id};
			MainC.sqlf.scom(0,upd);
						}
		pro.id=new Integer(val.toString());
		break;
	case 1:	
		pro=MainC.pror.get(rowIndex);
		if (MainC.server()) {
			String[] upd={MainC.pror.tablename,MainC.pror.rown[1],""+val.toString()+"",MainC.pror.rown[0]+" = "+pro.id};
			MainC.sqlf.scom(0,upd);
						}
		pro.hlavid=new Integer(val.toString());
		break;
	case 4:
	case 2:
		pro=MainC.pror.get(rowIndex);
		if (MainC.server()) {
			String[] upd={MainC.pror.tablename,MainC.pror.rown[2],""+val.toString()+"",MainC.pror.rown[0]+" = "+pro.id};
			MainC.sqlf.scom(0,upd);
						}
		pro.jidid=new Integer(val.toString());
		break;
	case 6:
		pro=MainC.pror.get(rowIndex);
		double oldmnoz=pro.mnoz;
		double oldcena=pro.cena;
		if (MainC.server()) {
			String[] upd={MainC.pror.tablename,MainC.pror.rown[3],""+new Double(val.toString())+"",MainC.pror.rown[0]+" = "+pro.id};
			MainC.sqlf.scom(0,upd);
						}
		pro.mnoz=new Double(val.toString());
		// Keeps the unit price when the quantity changes: old mnoz 4 with cena 100 and a new mnoz
		// of 6 give cena 100/4*6 = 150. From a zero quantity, cena is left as it was.
		if (oldmnoz!=0) pro.cena=oldcena/oldmnoz*pro.mnoz;
		if (MainC.server()) MainC.sqlf.update(MainC.pror.tablename,MainC.pror.rown[4],pro.cena,MainC.pror.rown[0],pro.id);
		// Lets an open prodform recompute its totals from the changed cena.
		if (MainC.prodform!=null) MainC.prodform.calcprice();
		break;
	case 7:
		pro=MainC.pror.get(rowIndex);
		if (MainC.server()) {
			String[] upd={MainC.pror.tablename,MainC.pror.rown[4],""+new Double(val.toString())+"",MainC.pror.rown[0]+" = "+pro.id};
			MainC.sqlf.scom(0,upd);
						}
		pro.cena=new Double(val.toString());
		if (MainC.prodform!=null) MainC.prodform.calcprice();
		break;
	case 8:
		pro=MainC.pror.get(rowIndex);
		if (MainC.server()) {
			String[] upd={MainC.pror.tablename,MainC.pror.rown[5],""+val.toString()+"",MainC.pror.rown[0]+" = "+pro.id};
			MainC.sqlf.scom(0,upd);
						}
		pro.ulozeno=new Integer(val.toString());
		break;
	default :
		break;

	}
	// Without a server, the whole list is written to the local backup after every call, including
	// calls for a column that changes nothing.
	if (!MainC.server()) MainC.pror.writetobackup();

}


@Override
public void sortByColumns (int column,boolean asc) {
// Multi-key sort: a column already in sortingColumns flips its direction and overrides asc; a new
// column is appended with asc.
int found=-1;
for (int i=0;found==-1 && i<ascending.size();i++) {
	if (( (Integer) sortingColumns.elementAt(i)).intValue()==column) {
		found=i;
		if ((Boolean) ascending.elementAt(i)) ascending.setElementAt(new Boolean(false),i);
		else ascending.setElementAt(new Boolean(true),i);
		asc=(Boolean) ascending.elementAt(i);
		}
}
if (found==-1) {
	sortingColumns.addElement(new Integer(column));
	ascending.addElement(new Boolean(asc));
		}
// The icon number is the key's 1-based position, left off beyond 6: the third key sorted ascending
// uses images/Arrow_up_i3.gif.
int ind=sortingColumns.indexOf(new Integer(column))+1;
String inds=""+ind;
if (ind>6) inds="";
String arrow = "images/Arrow_dn_i"+inds+".gif";
if (asc) arrow = "images/Arrow_up_i"+inds+".gif";
columnModel.getColumn(view(column)).setHeaderRenderer(new HRender  (colname[column], arrow));
sort();
fireTableChanged(new TableModelEvent(this));
}

@Override
public void sortByColumn (int column,boolean asc) {
	// Single-key sort: choosing the sole current key again toggles its direction; any other column
	// replaces all keys.
	if (sortingColumns.size()==1 && ( (Integer) sortingColumns.elementAt(0)).intValue()==column) {
		if ((Boolean) ascending.elementAt(0)) ascending.setElementAt(new Boolean(false),0);
		else ascending.setElementAt(new Boolean(true),0);
		asc=(Boolean) ascending.elementAt(0);
	}
	else {
		sortingColumns.removeAllElements();
		ascending.removeAllElements();
		sortingColumns.addElement(new Integer(column));
		ascending.addElement(new Boolean(asc));
	}
	String arrow = "images/Arrow_dn.gif";
	if (asc) arrow = "images/Arrow_up.gif";
	columnModel.getColumn(view(column)).setHeaderRenderer(new HRender  (colname[column], arrow));
	sort();
	fireTableChanged(new TableModelEvent(this));
}

public void initheaders(JTable table) {
	JTable tableView=table;
	String arrow = "";
	// Stores the view's column model in the inherited field that both sort methods later use to
	// set header renderers.
	columnModel = tableView.getColumnModel();
	for (int i = 0; i < getColumnCount(); i++) {
		arrow = "";
		columnModel.getColumn(view(i)).setMinWidth(0);
		columnModel.getColumn(view(i)).setHeaderRenderer(new HRender(colname[i], arrow,tooltips[i]));
	columnModel.getColumn(view(i)).setPreferredWidth(cowidth[i]);
		columnModel.getColumn(view(i)).setCellRenderer(
		renderer[i]);
		// Columns 5 to 8 get a MyRowEditor, although isCellEditable still refuses edits to 5 and
		// 8.
		if (ceditor[i] == 1) columnModel.getColumn(view(i)).setCellEditor(new MyRowEditor(table));

	}
}



}
