/*
 * Two-column table model over the same MainC.pro records: a hidden id and the number. Editing the
 * number updates the record and sends an update through MainC.sqlf when MainC.server() is true;
 * otherwise the DBF file is rewritten after each edit. Single-column and multi-column sorting work
 * as in ProTable, with the same arrow icons, and initheaders must run before any sort so that
 * columnModel is set.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class ProTable1 extends Table
{
  static String[] colname = new String[] {"", MainC.text(206)};

  static String[] tooltips = new String[] {null, MainC.text(208)};

  /**
   * Only the first two widths are applied: 0 hides the id and 250 sizes the number column.
   */
  public int[] cowidth = new int[] {0, 250, 120, 150, 120, 120, 20};


  /**
   * initheaders uses only the first two renderers, matched by index.
   */
  TableCellRenderer renderer[] = { new InvisibleRenderer(), new CenteredStringRenderer(), 
          new NumberRenderer(), new CenteredStringRenderer(), 
          new CenteredStringRenderer(), new NumberRenderer(), 
	  new NumberRenderer(), new NumberRenderer(), null, null};

  public int getRowCount()
  {
    return MainC.pro.size();
  }

  public int getColumnCount()
  {
    return colname.length;
  }
  public String getColumnName(int column)
  {
    if(column >= colname.length)
    {
      return "";
    }
    return colname[column];
  }
  /**
   * Column 1 is the number here, where ProTable shows the date.
   */
  public Object getValueAtInd(int rowIndex, int columnIndex)
  {
    switch(columnIndex)
    {
      case 0:
        return new Integer(MainC.pro.get(rowIndex).id);
      case 1:
        return new String(MainC.pro.get(rowIndex).cislo);
      default:
        return null;
    }
  }
  
  public boolean isCellEditable(int row, int col)
  {
    switch(col)
    {
      case 0:
        return false;
      default:
        return true;
    }
  }
  public void setValueAtInd(Object val, int rowIndex, int columnIndex)
  {
    switch(columnIndex)
    {
      case 0:
        {
          ProRec probj = MainC.pro.get(rowIndex);
          int newid = new Integer(val.toString()).intValue();
          if(MainC.server())
          {
            String kud = MainC.pro.tablename;
            // The condition is built from the old id before it is replaced below.
            String sql[] = new String[] {kud, MainC.pro.rown[0], "" + newid, MainC.pro.rown[0] + " = " + probj.id};
            MainC.sqlf.scom(0, sql);
          }
          probj.id = newid;
        }
        break;
      case 1:
        {
          ProRec proobj = MainC.pro.get(rowIndex);
          if(MainC.server())
          {
            String kud = MainC.pro.tablename;
            // Model column 1 is saved to rown[3], the number column in the database.
            String kds[] = {MainC.pro.rown[3], "'" + val.toString().replace("'", "''") + "'", MainC.pro.rown[0] + " = " + proobj.id}; 
            String sql[] = new String[] {kud, kds[0], kds[1], kds[2]};
            MainC.sqlf.scom(0, sql);
          }
          proobj.cislo = new String(val.toString());
        }
        break;
      default:
        break;
    }
    // Without a server, each edit rewrites the DBF file from MainC.proorig.
    if(!MainC.server())
    {
      MainC.pro.writetobackup();
    }
  }

  public void sortByColumns(int column, boolean ascending)
  {
    int i = -1;
    for(int j=0; i==-1 && (j<this.ascending.size()); j++)    
    {
      if(((Integer)sortingColumns.elementAt(j)).intValue() == column)
      {
        i = j;
        if(((Boolean)this.ascending.elementAt(j)).booleanValue())
        {
          this.ascending.setElementAt(new Boolean(false), j);
        }
        else
        {
          this.ascending.setElementAt(new Boolean(true), j);
        }
        ascending = ((Boolean)this.ascending.elementAt(j)).booleanValue();
      }
    }

    if(i == -1)
    {
      sortingColumns.addElement(new Integer(column));
      this.ascending.addElement(new Boolean(ascending));

    }
    
    // As in ProTable, the icon number is the column's 1-based place in the sort order, dropped
    // above 6.
    int ind = sortingColumns.indexOf(new Integer(column))+1;

    String inds = ind+"";
    if(ind > 6)
    {
      inds = "";
    }
    String arrow = "images/Arrow_dn_i" + inds + ".gif";
    if(ascending){arrow = "images/Arrow_up_i" + inds + ".gif";}    

    columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column], arrow));


    sort();
    fireTableChanged(new TableModelEvent(this));
  }
  /**
   * A click on the only sort column flips its direction; any other column starts a new sort on
   * itself alone.
   */
  public void sortByColumn(int column, boolean ascending)
  {
    if((sortingColumns.size() == 1) && (((Integer)sortingColumns.elementAt(0)).intValue() == column))
    {
      if(((Boolean)this.ascending.elementAt(0)).booleanValue())
      {
        this.ascending.setElementAt(new Boolean(false), 0);
      }
      else
      {
        this.ascending.setElementAt(new Boolean(true), 0);
      }
      ascending = ((Boolean)this.ascending.elementAt(0)).booleanValue();
    }
    else
    {
      sortingColumns.removeAllElements();
      this.ascending.removeAllElements();
      sortingColumns.addElement(new Integer(column));
      this.ascending.addElement(new Boolean(ascending));
    }
    
    String arrow = "images/Arrow_dn.gif";
    if(ascending){arrow = "images/Arrow_up.gif";}

    columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column], arrow));
    sort();
    fireTableChanged(new TableModelEvent(this));
  }

  /**
   * Must be called before sorting, since it sets columnModel; only the first two widths and
   * renderers are used.
   */
  public void initheaders(JTable table)
  {
    JTable tableView = table;
    this.columnModel = tableView.getColumnModel();

    for(int i=0; i<getColumnCount(); i++)
    {
      String arrow = "";
      this.columnModel.getColumn(view(i)).setMinWidth(0);
      this.columnModel.getColumn(view(i)).setHeaderRenderer(new HRender(colname[i], arrow, tooltips[i]));
      this.columnModel.getColumn(view(i)).setPreferredWidth(cowidth[i]);
      this.columnModel.getColumn(view(i)).setCellRenderer(renderer[i]);
    }
  }

}
