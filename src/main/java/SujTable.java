/*
 * Presents the shared MainC.suj record list as a four-column Swing table model (ID, Surovina ID,
 * Jidlo ID, Mnoz) on top of the Table base class. Reads go straight to the list, so the row count
 * and cell values always follow it. Edits parse the new value, send an update through
 * MainC.sqlf.scom when MainC.server() is true, and then change the record in memory. Sorting keeps
 * the inherited sortingColumns and ascending vectors in step, sets a header arrow and then
 * re-sorts and fires a table change. initheaders stores the column model that both sort methods
 * use for their header renderers.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

/**
* pro tabulku v zalozce suroviny komponenty
*/
public class SujTable extends Table
{
    /**
     * Header text per model column; its length sets getColumnCount, so the table has four columns.
     */
    static String[] colname=
        {"ID", "Surovina ID", "Jidlo ID", "Mnoz"};

    /**
     * Preferred widths indexed by model column; initheaders reads only the first getColumnCount
     * entries.
     */
    public int[] cowidth =
        {100, 100, 100, 150, 90, 90};

    /**
     * Per-column cell renderers, read by model index in initheaders.
     */
    TableCellRenderer[] renderer= {
        new NumberRenderer(), new NumberRenderer(),
        new NumberRenderer(), new NumberRenderer(),
        null, null
    };
    public int getRowCount()
    {
        return MainC.suj.size();
    }
    public int getColumnCount()
    {
        return colname.length;
    }
    public String getColumnName(int column)
    {
        // Indexes past the header array get an empty name instead of an
        // ArrayIndexOutOfBoundsException.
        if (column >= colname.length) return "";
        return (colname[column]);
    }
    public Object getValueAtInd(int rowIndex, int columnIndex)
    {
        // Integer fields are boxed as Integer and mnoz as Double, so NumberRenderer gets numeric
        // objects; other indexes give null.
        switch (columnIndex)
        {
            case 0:
                return new Integer(MainC.suj.get(rowIndex).id);
            case 1:
                return new Integer(MainC.suj.get(rowIndex).surovinaid);
            case 2:
                return new Integer(MainC.suj.get(rowIndex).jidloid);
            case 3:
                return new Double(MainC.suj.get(rowIndex).mnoz);
            default:
                return null;
        }
    }
    public boolean isCellEditable(int row, int col)
    {
        // Every cell, the ID column included, can be edited.
        return true;
    }
    public void setValueAtInd(Object val,int rowIndex, int columnIndex)
    {
        // Each case parses first, so a non-numeric value throws NumberFormatException, and a null
        // value throws NullPointerException, before the database or the record is touched. When
        // not connected to a server, the whole list is written to backup after the edit.
        switch (columnIndex)
        {
            case 0:
                SujRec suj = MainC.suj.get(rowIndex);
                Integer idval = new Integer(val.toString());
                if (MainC.server())
                {
                    // Update arguments: table name, column name, new value and the condition
                    // rown[0] = current id. For example, changing id 7 to 9 builds the condition
                    // on id 7.
                    String[] upd =
                    {
                        MainC.suj.tablename, MainC.suj.rown[0],
                            ""+idval+"",
                            MainC.suj.rown[0]+" = "+suj.id+""
                    };
                    MainC.sqlf.scom(0,upd);
                }
                // The record's id changes only after the update is sent, so the condition still
                // matches the stored row by its old id.
                suj.id=idval;
                break;
            case 1:
                suj = MainC.suj.get(rowIndex);
                Integer surid = new Integer(val.toString());
                if (MainC.server())
                {
                    String[] upd =
                    {
                        MainC.suj.tablename, MainC.suj.rown[1],
                            ""+surid+"",
                            MainC.suj.rown[0]+" = "+suj.id+""
                    };
                    MainC.sqlf.scom(0,upd);
                }
                suj.surovinaid=surid;
                break;
            case 2:
                suj = MainC.suj.get(rowIndex);
                Integer jidid = new Integer(val.toString());
                if (MainC.server())
                {
                    String[] upd =
                    {
                        MainC.suj.tablename,MainC.suj.rown[2],
                            ""+jidid+"",
                            MainC.suj.rown[0]+" = "+suj.id+""
                    };
                    MainC.sqlf.scom(0,upd);
                }
                suj.jidloid=jidid;
                break;
            case 3:
                suj=MainC.suj.get(rowIndex);
                Double mnozval = new Double(val.toString());
                if (MainC.server())
                {
                    String[] upd =
                    {
                        MainC.suj.tablename, MainC.suj.rown[3],
                            ""+mnozval+"",
                            MainC.suj.rown[0]+" = "+suj.id+""
                    };
                    MainC.sqlf.scom(0,upd);
                }
                suj.mnoz=mnozval;
                break;
        }
        // jen  kdyz nenajedesa serverem
        if (!MainC.server())
            MainC.suj.writetobackup();
    }
    /**
     * Multi-key sort. A column already among the keys has its direction flipped, and the asc
     * argument is ignored. A new column is appended with the given asc.
     */
    public void sortByColumns(int column, boolean asc)
    {
        int found=-1;
        // The loop stops at the first match, so a column appears at most once among the keys.
        for (int i=0;(found==-1)&&(i<ascending.size());i++)
        {
            if (((Integer)sortingColumns.elementAt(i)).intValue() == column)
            {
                found=i;
                if (((Boolean)ascending.elementAt(i)))
                    ascending.setElementAt(new Boolean(false),i);
                else
                    ascending.setElementAt(new Boolean(true),i);
                asc = ((Boolean)ascending.elementAt(i));
            }
        }
        if (found == -1)
        {
            sortingColumns.addElement(new Integer(column));
            ascending.addElement(new Boolean(asc));
        }
        String arrow;
        // The arrow suffix is the key's 1-based position. With keys [3, 1] and column 1 ascending,
        // the header gets images/Arrow_up_i2.gif. A seventh key has no digit and gets
        // images/Arrow_up_i.gif.
        int ind = sortingColumns.indexOf(new Integer(column));
        ind++;
        String inds=""+ind;
        if (ind>6) inds="";
        arrow="images/Arrow_dn_i"+inds+".gif";
        if (asc)
            arrow="images/Arrow_up_i"+inds+".gif";

        columnModel.getColumn(view(column)).setHeaderRenderer(
            new HRender(colname[column],arrow));
        // The keys are updated before sort() so it sees the new order, and the change event makes
        // the view redraw the reordered rows.
        sort();
        fireTableChanged(new TableModelEvent( this ));
    }
    /**
     * Single-key sort. Calling it again on the only current key flips its direction. Any other
     * call replaces all keys with this column.
     */
    public void sortByColumn(int column, boolean asc)
    {
        String arrow;
        if ((sortingColumns.size()==1) &&
                    (((Integer)sortingColumns.elementAt(0)).intValue() == column))
        {
            if (((Boolean)ascending.elementAt(0)))
                ascending.setElementAt(new Boolean(false),0);
            else
                ascending.setElementAt(new Boolean(true),0);
            asc = ((Boolean)ascending.elementAt(0));
        }
        else
        {
            sortingColumns.removeAllElements();
            ascending.removeAllElements();
            sortingColumns.addElement(new Integer(column));
            ascending.addElement(new Boolean(asc));
        }
        arrow="images/Arrow_dn.gif";
        if (asc)
            arrow="images/Arrow_up.gif";
        columnModel.getColumn(view(column)).setHeaderRenderer(
            new HRender(colname[column],arrow));
        sort();
        fireTableChanged(new TableModelEvent( this ));
    }
    /**
     * Stores the view's column model, which both sort methods use, then sets the header, width and
     * renderer for each model column through view().
     */
    public void initheaders(JTable table)
    {
        JTable tableView=table;
        String arrow;
        columnModel=tableView.getColumnModel();
        for (int i=0; i < getColumnCount(); i++)
        {
            arrow="";
            // TableColumn's default minimum width of 15 would clamp smaller preferred widths, so
            // the minimum is cleared first.
            columnModel.getColumn(view(i)).setMinWidth(0);
            columnModel.getColumn(view(i)).setHeaderRenderer(
                new HRender(colname[i],arrow));
            columnModel.getColumn(view(i)).setPreferredWidth(cowidth[i]);
            columnModel.getColumn(view(i)).setCellRenderer(
                renderer[i]);
        }
    }
}
