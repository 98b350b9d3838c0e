/*
 * Swing table model over MainC.sls that joins each record with the MainC.sur entry whose id is its
 * castid, looked up in MainC.surorig. Columns 0 to 2 hold the raw ids and are drawn with zero
 * width and invisible renderers. Columns 3 to 6 show the looked-up nazev, the record's mnoz, the
 * looked-up mj and a computed price. Edits take the same path as in SlsTable, either an SQL update
 * per field or a full DBF rewrite. The sort methods and initheaders work the same way, with header
 * tooltips added.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class SlsTable1 extends Table
{
  static String[] colname={"","","",MainC.text(125),MainC.text(146),MainC.text(147),MainC.text(148)};
  static String[] tooltips={null,null,null,MainC.text(149),MainC.text(160),MainC.text(151),MainC.text(161)};
  /**
   * Indexed by column; widths and renderers past the seventh entry are unused.
   */
  public int[] cowidth={0,0,0,350,150,90,150,90,90};
 
  
  TableCellRenderer[] renderer={new InvisibleRenderer(),
                                new InvisibleRenderer(),
                                new InvisibleRenderer(),
                                new CenteredStringRenderer(),
                                new NumberRenderer(),
                                new CenteredStringRenderer(),
                                new NumberRenderer(),
                                null,
                                null};
  /**
   * A 1 marks a column that initheaders gives a MyRowEditor; here only column 4, the mnoz column.
   */
  int[] ceditor={0,0,0,0,1,0,0,0,0,0};
                                
                                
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
      // Looks up the MainC.sur record with id castid inside MainC.surorig and shows its nazev.
      case 3: 
      {
      	int n=MainC.sls.get(rowIndex).castid;
      	return MainC.sur.findid(n,MainC.surorig).nazev;
      }
      case 4: return new Double(MainC.sls.get(rowIndex).mnoz);
      case 5: 
      {
      	int n=MainC.sls.get(rowIndex).castid;
      	return MainC.sur.findid(n,MainC.surorig).mj;
      }
      case 6: 
      {
    	int n=MainC.sls.get(rowIndex).castid;
    	// cena of the looked-up record times this record's mnoz, formatted by MainC.numero; cena
    	// 12.5 and mnoz 2 give 25.0 before formatting.
    	double cena=MainC.sur.findid(n,MainC.surorig).cena*MainC.sls.get(rowIndex).mnoz;
     	return MainC.numero(cena);
      }
      
      default: return null;
    }
  }

  /**
   * The hidden id columns are read-only; every other column reports editable.
   */
  public boolean isCellEditable(int row,int col)
  { 
    switch (col)
    {
      case 0: return false;
      case 1: return false;
      case 2: return false;
      default: return true;
    }
  }         

  /**
   * Only columns 0, 1, 2 and 4 change the record, and column 4 maps to the MNOZSTVI database
   * column. Edits to columns 3, 5 and 6 fall to default and change nothing, though the backup is
   * still rewritten when no server is used.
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
          // The condition uses the old id, read before sls.id is overwritten below.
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
      case 4:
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
  	if (!MainC.server()) MainC.sls.writetobackup();	
  }
  
   /**
    * Same multi-column sort as in SlsTable: a column already sorted flips direction and a new one
    * is appended; the header icon number is its 1-based place in the order, dropped beyond six.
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
   * Same single-column sort as in SlsTable: the sole current sort column flips direction, and any
   * other column replaces the order.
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
   * Also passes each column's tooltip to HRender; the three hidden columns get a null tooltip, and
   * column 4 gets a MyRowEditor bound to table.
   */
  public void initheaders(javax.swing.JTable table)
  {  	
    JTable tableView=table;
    columnModel=tableView.getColumnModel();
    for (int i=0;i<getColumnCount();i++)
    {
      String arrow="";
      columnModel.getColumn(view(i)).setMinWidth(0); 
      columnModel.getColumn(view(i)).setHeaderRenderer(new HRender(colname[i],arrow,tooltips[i]));
      columnModel.getColumn(view(i)).setPreferredWidth(cowidth[i]);
      columnModel.getColumn(view(i)).setCellRenderer(renderer[i]);
      if (ceditor[i]==1)
      {
        columnModel.getColumn(view(i)).setCellEditor(new MyRowEditor(table));
      }
	  }
  }
}
