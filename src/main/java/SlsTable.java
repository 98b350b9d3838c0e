/*
 * Swing table model that shows every record of MainC.sls in four numeric columns and writes edits
 * back into those records. When MainC.server() is true, each edit is also sent as an SQL update.
 * Otherwise MainC.sls.writetobackup() rewrites the DBF file. The sort methods record sorting
 * columns and directions in the vectors kept by Table, set arrow icons on the headers and re-sort.
 * initheaders must run first because it stores the column model they use.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class SlsTable extends Table
{
  static String[] colname={"ID","Celek ID","Cast ID","Mnoz"};
  /**
   * Only the first four widths and renderers are used, one per column.
   */
  public int[] cowidth={100,100,100,150,90,90};
  
  
  TableCellRenderer[] renderer={new NumberRenderer(),
                                new NumberRenderer(),
                                new NumberRenderer(),
                                new NumberRenderer(),
                                null,
                                null};
                                
                                
  public int getRowCount()  { return MainC.sls.size();}
  public int getColumnCount() {return colname.length;}
  
  public String getColumnName(int column)
  {
    if (column>=colname.length) return "";  
    return colname[column];
  }
  
  public Object getValueAtInd(int rowIndex, int columnIndex)
  {
  	switch (columnIndex)
  	{
      case 0: return new Integer(MainC.sls.get(rowIndex).id);
      case 1: return new Integer(MainC.sls.get(rowIndex).celekid);
      case 2: return new Integer(MainC.sls.get(rowIndex).castid);
      case 3: return new Double(MainC.sls.get(rowIndex).mnoz);
      default: return null;
    }
  }

  public boolean isCellEditable(int row,int col)
  { 
    return true;
  }         

  /**
   * Each case builds its update from the record's id before changing the record, so the condition
   * names the old id, which is what still finds the row when the id itself is edited. The array
   * holds table, column, new value and condition, for example SLOZENA_SUROVINA, MNOZSTVI, 2.5,
   * SLOZENA_SUROVINA_ID = 8.
   */
  public void setValueAtInd(Object val,int rowIndex, int columnIndex)
  {
  	switch (columnIndex)
  	{
      case 0:
      {
        SlsRec sls=MainC.sls.get(rowIndex);
        int nv=new Integer(val.toString()).intValue();
        if (MainC.server())
        {
          String[] upd={MainC.sls.tablename,MainC.sls.rown[0],""+nv+"",MainC.sls.rown[0]+" = "+sls.id};
          MainC.sqlf.scom(0,upd);
        }
       sls.id=nv;
       break;
      }
      case 1:
      {
        SlsRec sls=MainC.sls.get(rowIndex);
        int nv=new Integer(val.toString()).intValue();
        if (MainC.server())
        {
          String[] upd={MainC.sls.tablename,MainC.sls.rown[1],""+nv+"",MainC.sls.rown[0]+" = "+sls.id};
          MainC.sqlf.scom(0,upd);
        }
       sls.celekid=nv;
       break;
      }
      case 2:
      {
        SlsRec sls=MainC.sls.get(rowIndex);
        int nv=new Integer(val.toString()).intValue();
        if (MainC.server())
        {
          String[] upd={MainC.sls.tablename,MainC.sls.rown[2],""+nv+"",MainC.sls.rown[0]+" = "+sls.id};
          MainC.sqlf.scom(0,upd);
        }
       sls.castid=nv;
       break;
      }
      case 3:
      {
        SlsRec sls=MainC.sls.get(rowIndex);
        double nv=new Double(val.toString()).doubleValue();
        if (MainC.server())
        {
          String[] upd={MainC.sls.tablename,MainC.sls.rown[3],""+nv+"",MainC.sls.rown[0]+" = "+sls.id};
          MainC.sqlf.scom(0,upd);
        }
       sls.mnoz=nv;
       break;
      }
	  default: break;
  	}
  	// Without a server every edit, even one to an unhandled column, rewrites the whole DBF backup.
  	if (!MainC.server()) MainC.sls.writetobackup();	
  }
  
   /**
    * Multi-column sort: a column already in the sort order has its direction flipped, and that new
    * direction replaces asc; a new column is appended with asc as given.
    */
   public void sortByColumns(int column, boolean asc)
  {
    int found=-1;
    
    for (int i=0;found==-1 && i<ascending.size();i++)
    {
      if (((Integer)sortingColumns.elementAt(i)).intValue()==column)
      {
        found=i;

        if (((Boolean)ascending.elementAt(i)).booleanValue())
          ascending.setElementAt(new Boolean(false),i);
        else
          ascending.setElementAt(new Boolean(true),i);
        asc=((Boolean)ascending.elementAt(i)).booleanValue();
      }
    }
    
    if (found==-1) {
    sortingColumns.addElement(new Integer(column));
    ascending.addElement(new Boolean(asc)); }
    
    // The header icon carries the column's 1-based place in the sort order, so the third sort
    // column ascending shows images/Arrow_up_i3.gif; past six the number is dropped.
    int ind=sortingColumns.indexOf(new Integer(column))+1;
    String inds=""+ind;
    if (ind>6) inds="";
    String arrow="images/Arrow_dn_i"+inds+".gif";
    if (asc)
      arrow="images/Arrow_up_i"+inds+".gif";
    columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column],arrow));
    this.sort();
    fireTableChanged(new TableModelEvent(this));
  }
  
  /**
   * Single-column sort: choosing the sole current sort column again flips its direction, while any
   * other column replaces the whole sort order with itself and asc.
   */
  public void sortByColumn(int column, boolean asc)
  {
    if (sortingColumns.size()==1 && ((Integer)sortingColumns.elementAt(0)).intValue()==column)
    {
      if (((Boolean)ascending.elementAt(0)).booleanValue())
        ascending.setElementAt(new Boolean(false),0);
      else
        ascending.setElementAt(new Boolean(true),0);
        asc=((Boolean)ascending.elementAt(0)).booleanValue();
        
    }
    else
    {
      sortingColumns.removeAllElements();
      ascending.removeAllElements();
      sortingColumns.addElement(new Integer(column));
      ascending.addElement(new Boolean(asc));
    }
    
    String arrow="images/Arrow_dn.gif";
    if (asc)
      arrow="images/Arrow_up.gif";
    columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column],arrow));
    this.sort();
    fireTableChanged(new TableModelEvent(this));
  }
  
  /**
   * Stores the table's column model, which the sort methods later use, and gives every column a
   * blank header arrow, its width and its renderer.
   */
  public void initheaders(javax.swing.JTable table)
  {  	
    JTable tableView=table;
    columnModel=tableView.getColumnModel();
    for (int i=0;i<getColumnCount();i++)
    {
      String arrow="";
      columnModel.getColumn(view(i)).setMinWidth(0); 
      columnModel.getColumn(view(i)).setHeaderRenderer(new HRender(colname[i],arrow));
      columnModel.getColumn(view(i)).setPreferredWidth(cowidth[i]);
      columnModel.getColumn(view(i)).setCellRenderer(renderer[i]);	  
      }
  }

}
