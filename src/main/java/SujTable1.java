/*
 * Backs the ingredient–meal tab: one row per MainC.suj record, with three zero-width columns
 * holding the ids. The visible columns show the ingredient's name, the quantity, its unit and a
 * price. Name, unit and price are looked up through MainC.sur.findid by the row's surovinaid on
 * every read. Only the quantity column can be edited, through a MyRowEditor. An edit is sent to
 * the database when MainC.server() is true and is otherwise followed by a backup write of the
 * list. Sorting and header setup share the inherited sortingColumns, ascending and columnModel
 * state, the same way as in the other tables on the Table base.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

/**
* pro tabulku v zalozce suroviny - jidla
*/
public class SujTable1 extends Table
{

    /**
     * The first three headers are empty because those columns only carry ids; the array's length
     * gives seven columns.
     */
    static String[] colname=
    {"", "", "",
     MainC.text(125), MainC.text(146),
     MainC.text(147), MainC.text(148)
    };
    /**
     * Header tooltips by model index, passed to HRender in initheaders; the id columns have none.
     */
    static String[] tooltips =
    {
        null, null, null, MainC.text(149),
        MainC.text(150), MainC.text(151),
        MainC.text(152)
    };

    /**
     * Zero widths hide the id columns; initheaders uses only the first seven values.
     */
    public int[] cowidth =
        {0,0,0,250,90,40,100,50};

    /**
     * InvisibleRenderer draws the three id columns; the others use centered text or number
     * renderers.
     */
    TableCellRenderer[] renderer= {
        new InvisibleRenderer(), new InvisibleRenderer(),
        new InvisibleRenderer(),
        new CenteredStringRenderer(),
        new NumberRenderer(), new CenteredStringRenderer(), new NumberRenderer(),
        null
    };
    /**
     * Flags by model index; only column 4 (quantity) gets a MyRowEditor in initheaders.
     */
    int[] ceditor =
        {0,0,0,0,1,0,0,0,0,0};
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
        if (column >= colname.length) return "";
        return (colname[column]);
    }
    /**
     * Columns 3, 5 and 6 are derived from the ingredient whose id is the row's surovinaid, looked
     * up in MainC.surorig on each call.
     */
    public Object getValueAtInd(int rowIndex, int columnIndex)
    {
        switch (columnIndex)
        {
            case 0:
                return new Integer(MainC.suj.get(rowIndex).id);
            case 1:
                return new Integer(MainC.suj.get(rowIndex).surovinaid);
            case 2:
                return new Integer(MainC.suj.get(rowIndex).jidloid);
            case 3:
                int n = MainC.suj.get(rowIndex).surovinaid;
                return MainC.sur.findid(n,MainC.surorig).nazev;
            case 4:
                return new Double(MainC.suj.get(rowIndex).mnoz);
            case 5:
                n = MainC.suj.get(rowIndex).surovinaid;
                return MainC.sur.findid(n,MainC.surorig).mj;
            case 6:
                n = MainC.suj.get(rowIndex).surovinaid;
                // Price is unit price times quantity: cena 20.0 with mnoz 0.5 gives 10.0, which
                // MainC.numero converts for display.
                double cena = MainC.sur.findid(n,MainC.surorig).cena*MainC.suj.get(rowIndex).mnoz;
                return MainC.numero(cena);
            default:
                return null;
        }
    }

    public boolean isCellEditable(int row, int col)
    {
        // Ids and the derived columns are read-only, which leaves only column 4 (quantity)
        // editable.
        switch (col)
        {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
                return false;
        }
        return true;
    }
    public void setValueAtInd(Object val,int rowIndex, int columnIndex)
    {
        // The cases for columns 0–2 can't be reached from the grid, because isCellEditable blocks
        // them. Column 4 writes the database field rown[3], since mnoz sits fourth in the record
        // but fifth in this table. Parsing comes first, so a bad value changes nothing.
        switch (columnIndex)
        {
            case 0:
                SujRec suj = MainC.suj.get(rowIndex);
                Integer idval = new Integer(val.toString());
                if (MainC.server())
                {
                    // Update arguments: table name, column name, new value and a condition on the
                    // record's current id, read before the record is changed.
                    String[] upd =
                    {
                        MainC.suj.tablename, MainC.suj.rown[0],
                            ""+idval+"",
                            MainC.suj.rown[0]+" = "+suj.id+""
                    };
                    MainC.sqlf.scom(0,upd);
                }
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
            case 4:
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
     * Multi-key sort. An existing key flips direction and ignores asc, and a new key is appended
     * with asc. The arrow image carries the key's 1-based position, and only positions up to 6 get
     * a digit.
     */
    public void sortByColumns(int column, boolean asc)
    {
        int found=-1;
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
        // With keys [4, 6] and column 6 descending, ind is 2, giving images/Arrow_dn_i2.gif.
        int ind = sortingColumns.indexOf(new Integer(column));
        ind++;
        String inds=""+ind;
        if (ind>6) inds="";
        arrow="images/Arrow_dn_i"+inds+".gif";
        if (asc)
            arrow="images/Arrow_up_i"+inds+".gif";

        columnModel.getColumn(view(column)).setHeaderRenderer(
            new HRender(colname[column],arrow));
        sort();
        fireTableChanged(new TableModelEvent( this ));
    }
    /**
     * Single-key sort. The same sole key toggles direction. Any other column clears the vectors
     * and becomes the only key, with asc as given.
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
        // sort() runs on the updated keys before the change event asks the view to repaint.
        sort();
        fireTableChanged(new TableModelEvent( this ));
    }
    /**
     * Stores the view's column model for the sort methods, then configures each model column
     * through view() with header, tooltip, width, renderer and, for flagged columns, an editor.
     */
    public void initheaders(JTable table)
    {
        JTable tableView=table;
        String arrow;
        columnModel=tableView.getColumnModel();
        for (int i=0; i < getColumnCount(); i++)
        {
            arrow="";
            // Without a zero minimum width, Swing would clamp the zero preferred widths of the id
            // columns to its default minimum and leave them visible.
            columnModel.getColumn(view(i)).setMinWidth(0);
            columnModel.getColumn(view(i)).setHeaderRenderer(
                new HRender(colname[i],arrow,tooltips[i]));

            columnModel.getColumn(view(i)).setPreferredWidth(cowidth[i]);
            columnModel.getColumn(view(i)).setCellRenderer(
                renderer[i]);
            // The editor gets the JTable, so it is created here rather than in a field
            // initializer.
            if (ceditor[i]==1)
                columnModel.getColumn(view(i)).setCellEditor
                (new MyRowEditor(table));
        }
    }
}
