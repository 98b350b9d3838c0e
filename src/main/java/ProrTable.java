/*
 * Table model that shows the records of MainC.pror in six columns and writes cell edits back into
 * them. Every cell is editable. In server mode each edit also sends a one-column update for that
 * record's ID; otherwise the whole DBF backup is rewritten after the edit. The two sort methods
 * keep the sortingColumns and ascending lists in step and put an arrow icon in the sorted column's
 * header.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class ProrTable extends Table {
/**
 * Header titles. Their count sets the column count, so initheaders uses only the first six entries
 * of cowidth and renderer.
 */
static String[] colname={"ID","Prij.ID","Sur.ID","Množství","Cena","Ulozeno"};
public int[] cowidth = {80,80,80,120,150,70,120,20};

TableCellRenderer[] renderer={new NumberRenderer(),
                               new NumberRenderer(),
                               new NumberRenderer(),
                               new NumberRenderer(),
                               new NumberRenderer(),
                               new NumberRenderer(),
                               null,
                               null};


  public int getRowCount() {return MainC.pror.size();}
  public int getColumnCount() {return colname.length;}
  public String getColumnName(int column) {if (column>=colname.length) return ""; else return colname[column];}

  public Object getValueAtInd(int rowIndex, int columnIndex) {
  switch(columnIndex)   {
    case 0: return new Integer(MainC.pror.get(rowIndex).id);
    case 1: return new Integer(MainC.pror.get(rowIndex).hlavid);
    case 2: return new Integer(MainC.pror.get(rowIndex).jidid);
    case 3: return new Double(MainC.pror.get(rowIndex).mnoz);
    case 4: return new Double(MainC.pror.get(rowIndex).cena);
    case 5: return new Integer(MainC.pror.get(rowIndex).ulozeno);
    default: return null;
    }
  }
  public boolean isCellEditable(int row, int col) {
    return true;
    }
  /**
   * Parses val's text as the column's type, so non-numeric text throws NumberFormatException
   * before anything changes. upd holds the table name, column name, new value and a where clause
   * on ID.
   */
  public void setValueAtInd(Object val,int rowIndex, int columnIndex) {
  String[] upd=new String[4];
  ProrRec pro;
  int ival;
  double dval;

  switch(columnIndex)   {
    case 0: pro=MainC.pror.get(rowIndex);
            ival=new Integer(val.toString()).intValue();
            // The where clause uses pro.id before it is overwritten, so changing the ID itself
            // still targets the stored row.
            if (MainC.server())  {upd[0]=MainC.pror.tablename;upd[1]=MainC.pror.rown[0];upd[2]=""+ival;upd[3]=MainC.pror.rown[0]+" = "+pro.id;MainC.sqlf.scom(0,upd);}
            pro.id=ival;break;
    case 1: pro=MainC.pror.get(rowIndex);
            ival=new Integer(val.toString()).intValue();
            if (MainC.server())  {upd[0]=MainC.pror.tablename;upd[1]=MainC.pror.rown[1];upd[2]=""+ival;upd[3]=MainC.pror.rown[0]+" = "+pro.id;MainC.sqlf.scom(0,upd);}
            pro.hlavid=ival;break;
    case 2: pro=MainC.pror.get(rowIndex);
            ival=new Integer(val.toString()).intValue();
            if (MainC.server()) {upd[0]=MainC.pror.tablename;upd[1]=MainC.pror.rown[2];upd[2]=""+ival;upd[3]=MainC.pror.rown[0]+" = "+pro.id;MainC.sqlf.scom(0,upd);}
            pro.jidid=ival;break;
    case 3: pro=MainC.pror.get(rowIndex);
            dval=new Double(val.toString()).doubleValue();
            if (MainC.server()) {upd[0]=MainC.pror.tablename;upd[1]=MainC.pror.rown[3];upd[2]=""+dval;upd[3]=MainC.pror.rown[0]+" = "+pro.id;MainC.sqlf.scom(0,upd);}
            pro.mnoz=dval;break;
    case 4: pro=MainC.pror.get(rowIndex);
            dval=new Double(val.toString()).doubleValue();
            if (MainC.server()) {upd[0]=MainC.pror.tablename;upd[1]=MainC.pror.rown[4];upd[2]=""+dval;upd[3]=MainC.pror.rown[0]+" = "+pro.id;MainC.sqlf.scom(0,upd);}
            pro.cena=dval;break;
    case 5: pro=MainC.pror.get(rowIndex);
            ival=new Integer(val.toString()).intValue();
            if (MainC.server()) {upd[0]=MainC.pror.tablename;upd[1]=MainC.pror.rown[5];upd[2]=""+ival;upd[3]=MainC.pror.rown[0]+" = "+pro.id;MainC.sqlf.scom(0,upd);}
            pro.ulozeno=ival;break;

    default:
    }

   // Without a server, every single edit rewrites the whole DBF file.
   if (!MainC.server()) MainC.pror.writetobackup();
  }

  /**
   * Multi-column sort. A column already in sortingColumns flips its direction and the asc argument
   * is ignored; a new column is appended with asc.
   */
  public void sortByColumns(int column, boolean asc) {
    int found = -1;
    for (int i = 0; found == -1 && i < ascending.size(); i++) {
      if (((Integer )sortingColumns.elementAt(i)).intValue() == column) {
        found = i;
        if (((Boolean )ascending.elementAt(i)).booleanValue()) ascending.setElementAt(new Boolean(false), i);
        else ascending.setElementAt(new Boolean(true), i);
        asc = ((Boolean )ascending.elementAt(i)).booleanValue();
        }
      }
    if (found == -1) {
      sortingColumns.addElement(new Integer(column));
      ascending.addElement(new Boolean(asc));
      }

    // The icon name carries the column's 1-based place in the sort order, e.g. the third sort
    // column ascending uses Arrow_up_i3.gif. From the seventh column on, the unnumbered icon is
    // used.
    int ind=sortingColumns.indexOf(new Integer(column));
    ind++;
    String inds=""+ind;
    if (ind>6) inds="";

    String arrow = "images/Arrow_dn_i"+inds+".gif";
    if (asc) arrow = "images/Arrow_up_i"+inds+".gif";
    columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column], arrow));
    sort();
    fireTableChanged(new TableModelEvent(ProrTable.this));
  }

  /**
   * Single-column sort. Choosing the only sort column again flips its direction; any other column
   * replaces the whole sort list.
   */
  public void sortByColumn(int column, boolean asc) {
    if (sortingColumns.size() == 1 && ((Integer )sortingColumns.elementAt(0)).intValue() == column) {
      if (((Boolean)ascending.elementAt(0)).booleanValue()) ascending.setElementAt(new Boolean(false), 0);
      else ascending.setElementAt(new Boolean(true), 0);
      asc = ((Boolean )ascending.elementAt(0)).booleanValue();
      }
    else  {
      sortingColumns.removeAllElements();
      ascending.removeAllElements();
      sortingColumns.addElement(new Integer(column));
      ascending.addElement(new Boolean(asc));
      }
    String arrow = "images/Arrow_dn.gif";
    if (asc) arrow = "images/Arrow_up.gif";
    columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column], arrow));
    sort();
    fireTableChanged(new TableModelEvent(ProrTable.this));
    }

/**
 * Binds this model to tab's column model, then sets each column's header with an empty arrow,
 * minimum width 0, preferred width and cell renderer.
 */
public void initheaders(JTable tab) {
  JTable       tableView;
  String       arrow="";

  tableView=tab;
  this.columnModel=tableView.getColumnModel();
  for (int i=0;i<getColumnCount();i++)  {
    columnModel.getColumn(view(i)).setMinWidth(0);
    columnModel.getColumn(view(i)).setHeaderRenderer(new HRender(colname[i], arrow));
    columnModel.getColumn(view(i)).setPreferredWidth(cowidth[i]);
    columnModel.getColumn(view(i)).setCellRenderer(renderer[i]);
    }
  }


}
