/*
 * Table model over the records held by an ArcBook, with fifteen columns read through arc.sget(row)
 * and a row count from arc.sursize(). initheaders must be called with the JTable first, because it
 * stores the column model that both sort methods later use to set header icons. It also fixes each
 * column's width and renderer by model index. sortByColumn keeps a single sort key, while
 * sortByColumns appends keys for a multi-column order. Both then call sort() and fire a
 * whole-table change event so the view redraws.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class ArcTable1 extends Table {
    /**
     * Column titles by model index; several are empty or blank, and those columns, along with
     * column 1, get width 0 in cowidth.
     */
    static String[] colname = {"", "Z", "Datum", " ", "", "", "", "Doklad", "Kod", "Nazev", "Mj", "Mnoz", "Cena",
            "K.stav", "K.cena"};
    /**
     * Preferred widths matched to colname by index; a 0 here, together with setMinWidth(0) in
     * initheaders, lets the column shrink to nothing while its values stay in the model.
     */
    public int[] cowidth = new int[] {
        0, 0, 60, 0, 0, 0, 0, 100, 55, 160, 45, 62, 62, 62, 62
    }; 
    /**
     * Cell renderers by model index; initheaders only reads the first getColumnCount() entries,
     * which is 15, so the six entries after index 14 are never installed.
     */
    TableCellRenderer[] renderer = {
        new InvisibleRenderer(),                // 0  id
        new NumberRenderer(),                   // 1  zdroj
        new CenteredStringRenderer(),           // 2  datum
        new InvisibleRenderer(),                // 3  surid
        new InvisibleRenderer(),                // 4  rowid
        new InvisibleRenderer(),                // 5  headid
        new InvisibleRenderer(),                // 6  dodid
        new CenteredStringRenderer(),           // 7  doklad
        new CenteredStringRenderer(),           // 8  kod
        new CenteredStringRenderer(),           // 9  nazev
        new CenteredStringRenderer(),           // 10  mj
        new NumberRenderer(),                   // 11  mnoz
        new NumberRenderer(),                   // 12  cena
        new NumberRenderer(),                   // 13  equant
        new NumberRenderer(),                   // 14  eprice
        new CenteredStringRenderer(),
        new CenteredStringRenderer(),
        new CenteredStringRenderer(),
        new NumberRenderer(),
        null,
        null
    };
    /**
     * Source of every row; while it is null the table reports zero rows.
     */
    ArcBook arc;
    /** Creates a new instance of ArcTable1 */

    public ArcTable1(ArcBook b) {
        arc = b;
        reallocateIndexes();
    }

    public int getRowCount() {
        if (arc == null) { return 0; }
        return arc.sursize();
    }

    public int getColumnCount() {
        return colname.length;
    }

    public String getColumnName(int column) {
        // An index past the last title gets an empty name instead of an exception, but a negative
        // index still throws.
        if (column >= colname.length) { return ""; }
        return colname[column];
    }

    public Object getValueAtInd(int rowIndex, int columnIndex) {

        // Each case fetches the record again through arc.sget(rowIndex). The amounts in columns 11
        // to 14 go through MainC.numero, while identifiers are boxed as Integer; any column
        // outside 0 to 14 yields null.
        switch (columnIndex) {
            case 0:  return new Integer(arc.sget(rowIndex).id);
            case 1:  return new Integer(arc.sget(rowIndex).source);
            case 2:  return arc.sget(rowIndex).datum.deur();
            case 3:  return new Integer(arc.sget(rowIndex).surid);
            case 4:  return new Integer(arc.sget(rowIndex).rowid);
            case 5:  return new Integer(arc.sget(rowIndex).headid);
            case 6:  return new Integer(arc.sget(rowIndex).dodid);
            case 7:  return arc.sget(rowIndex).doklad;
            case 8:  return arc.sget(rowIndex).kod;
            case 9:  return arc.sget(rowIndex).nazev;
            case 10:  return arc.sget(rowIndex).mj;
            case 11:  return MainC.numero(arc.sget(rowIndex).quant);
            case 12:  return MainC.numero(arc.sget(rowIndex).price);
            case 13:  return MainC.numero(arc.sget(rowIndex).equant);
            case 14:  return MainC.numero(arc.sget(rowIndex).eprice);
        }
        return null;
    }

    /**
     *Only the quantity and price columns are editable.
     */
    public boolean isCellEditable(int row, int col) {
        // Columns 11 and 12 fall through to default and report editable, as does any index outside
        // 0 to 14.
        switch (col) {
            case 0:  return false; // id
            case 1:  return false; // source
            case 2:  return false; // datum
            case 3:  return false; // surid
            case 4:  return false; // rowid
            case 5:  return false; // headid
            case 6:  return false; // dodid
            case 7:  return false; // doklad
            case 8:  return false; // kod
            case 9:  return false; // nazev
            case 10:  return false; // mj
            case 13:  return false; // equant
            case 14:  return false; // eprice
            default:  return true;
        }
    }

    /**
     *Edited values are not written back to the archive.
     */
    public void setValueAtInd(Object val, int rowIndex, int columnIndex) {
        // The switch has only a default branch, so every column returns without touching the
        // record.
        switch (columnIndex) {
            default:  return;
        }
    }

    /**
     * Adds column as another sort key, or, when it is already a key, flips that key's direction
     * and uses the flipped value instead of asc. sortingColumns and ascending are kept parallel,
     * so entry i of ascending holds the direction of key i.
     */
    public void sortByColumns(int column, boolean asc) {
        int found = -1;

        // The found == -1 test stops the scan at the first matching key.
        for (int i = 0; ((found == -1) && (i < ascending.size())); ++i) {
            if (((Integer)(sortingColumns.elementAt(i))).intValue() == column) {
                found = i;
                if (((Boolean)ascending.elementAt(i)).booleanValue()) {
                    ascending.setElementAt(new Boolean(false), i);
                } else {
                    ascending.setElementAt(new Boolean(true), i);
                }
                asc = ((Boolean)ascending.elementAt(i)).booleanValue();
            }

        }

        if (found == -1) {
            sortingColumns.addElement(new Integer(column));
            ascending.addElement(new Boolean(asc));
        }
        // ind is the key's 1-based priority. For example, the third key sorted ascending gets
        // "images/Arrow_up_i3.gif", while a seventh or later key falls back to
        // "images/Arrow_up_i.gif" with no number.
        int ind = sortingColumns.indexOf(new Integer(column)) + 1;
        String inds = "" + ind;
        if (ind>6) {
            inds = "";
        }
        String arrow = "images/Arrow_dn_i"+inds+".gif";
        if (asc) {
            arrow = "images/Arrow_up_i"+inds+".gif";
        }
        // Needs columnModel set by initheaders; view(column) gives the index passed to getColumn.
        columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column], arrow));
        sort();

        this.fireTableChanged(new TableModelEvent(this));

    }


    /**
     * Makes column the only sort key. Calling it again for the current sole key flips its
     * direction, and any other call clears earlier keys and starts fresh with asc. Example: sorted
     * by column 8 ascending, sortByColumn(8, true) gives descending, while sortByColumn(9, true)
     * replaces it with column 9 ascending.
     */
    public void sortByColumn(int column, boolean asc) {
        if ((sortingColumns.size() == 1) && (((Integer)sortingColumns.elementAt(0)).intValue() == column)) {
            if (((Boolean)ascending.elementAt(0)).booleanValue()) {
                ascending.setElementAt(new Boolean(false), 0);
            } else {
                ascending.setElementAt(new Boolean(true), 0);
            }
            asc = ((Boolean)ascending.elementAt(0)).booleanValue();
        } else {
            sortingColumns.removeAllElements();
            ascending.removeAllElements();
            sortingColumns.addElement(new Integer(column));
            ascending.addElement(new Boolean(asc));
        }
        // Single-key icons carry no priority number.
        String arrow = "images/Arrow_dn.gif";
        if (asc) {
            arrow = "images/Arrow_up.gif";
        }
            columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column], arrow));
            sort();
            
        fireTableChanged( new TableModelEvent(this));

    }
    
    /**
     * Must run before either sort method. For each model index 0 to 14 it sets minimum width 0, a
     * header with an empty arrow, the preferred width and the renderer on column view(i).
     */
    public void initheaders(JTable t) {
        JTable tableView = t;
        columnModel = tableView.getColumnModel();
        for (int i = 0; i < getColumnCount(); i++) {
            String arrow = "";
            columnModel.getColumn(view(i)).setMinWidth(0);
            columnModel.getColumn(view(i)).setHeaderRenderer(new HRender(colname[i], arrow));
            columnModel.getColumn(view(i)).setPreferredWidth(cowidth[i]);
            columnModel.getColumn(view(i)).setCellRenderer(renderer[i]);
            
        }
    }
    
}
