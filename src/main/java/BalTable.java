/*
 * Editable table model over the records in MainC.bal, with seven columns mapped one-to-one onto
 * the record fields. Reads return boxed values straight from the record. Writes parse the edited
 * value's text and store it in that same record object, so changes take effect in memory at once.
 * initheaders must run first to supply columnModel; sortByColumn keeps one sort key and
 * sortByColumns a list of keys, and each ends with sort() and a whole-table change event.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class BalTable extends Table {
    /**
     * The split pattern puts the pipe in a character class because a bare | is regex alternation;
     * the result is seven titles.
     */
    static String[] colname = "ID|K\u00f3d|Nazev|Sur ID|Mno\u017estv\u00ed|Pod\u00edl|Proc.mez.".split("[|]");
    /**
     * Preferred widths matched to colname by index.
     */
    public int[] cowidth = new int[] { 70,  90,200, 90, 120,120,120 }; 
    /**
     * initheaders only installs the first seven renderers; the two trailing nulls are never read.
     */
    TableCellRenderer[] renderer = {
        new NumberRenderer(),
        new CenteredStringRenderer(),          // kód
        new CenteredStringRenderer(),          // nazev
        new CenteredStringRenderer(),          // sur id
        new NumberRenderer(),                  // množství
        new NumberRenderer(),                  // podíl
        new NumberRenderer(),                  // procentni mez
               
        null,
        null
    };
    
           
    /** Creates a new instance of BalTable */
    public BalTable() {}
    
    public int getRowCount() {
        // The row count follows MainC.bal directly, so a reloaded list shows up only after the
        // JTable receives a change event.
        return MainC.bal.size();
    }
    
    public int getColumnCount() {
        return colname.length;
    }
    
    public String getColumnName(int column) {
        if (column >= colname.length) { return ""; }
        return colname[column];
    }
    
    public Object getValueAtInd( int rowIndex, int columnIndex ) {
        
        // A column outside 0 to 6 gives null.
        switch (columnIndex) {
            case 0:  return new Integer(MainC.bal.get(rowIndex).id);
            case 1:  return MainC.bal.get(rowIndex).kod;
            case 2:  return MainC.bal.get(rowIndex).nazev;
            case 3:  return new Integer(MainC.bal.get(rowIndex).surid);
            case 4:  return new Double(MainC.bal.get(rowIndex).mnoz);
            case 5:  return new Double(MainC.bal.get(rowIndex).pevnypodil);
            case 6:  return new Double(MainC.bal.get(rowIndex).procentmez);
                
        }
        return null;
    }
    
    public boolean isCellEditable(int row, int col) {
        // Every cell, the id columns included, accepts edits.
        return true;
    }
    
    public void setValueAtInd( Object val, int rowIndex, int columnIndex ) {
        // Numbers are parsed from val.toString(). "12" gives 12 in column 0, while "1,5" in a
        // Double column or "1.0" in an Integer column throws NumberFormatException and leaves the
        // field unchanged. A null val throws NullPointerException.
        switch (columnIndex) {
            case 0: MainC.bal.get(rowIndex).id = (new Integer(val.toString())).intValue(); break;
            case 1: MainC.bal.get(rowIndex).kod = val.toString(); break;
            case 2: MainC.bal.get(rowIndex).nazev = val.toString(); break;
            case 3: MainC.bal.get(rowIndex).surid = (new Integer(val.toString())).intValue(); break;
            case 4: MainC.bal.get(rowIndex).mnoz = (new Double(val.toString())).doubleValue(); break;
            case 5: MainC.bal.get(rowIndex).pevnypodil = (new Double(val.toString())).doubleValue(); break;
            case 6: MainC.bal.get(rowIndex).procentmez = (new Double(val.toString())).doubleValue(); break;
        }
    }
    
    
    /**
     * Adds column as an extra sort key, or flips an existing key's direction and uses that instead
     * of asc. The icon name carries the key's 1-based priority; for example, a second key sorted
     * descending gives "images/Arrow_dn_i2.gif", and from the seventh key on the number is
     * dropped.
     */
    public void sortByColumns(int column, boolean asc) {
        int found = -1;

        for (int i=0; ((found==-1) && (i < ascending.size())); ++i) {
            if ( ((Integer)(sortingColumns.elementAt(i))).intValue() == column ) {
                found = i;
                if ( ((Boolean)ascending.elementAt(i)).booleanValue()) {
                    ascending.setElementAt((new Boolean(false)), i);
                } else {
                    ascending.setElementAt((new Boolean(true)), i);
                }
                asc = ((Boolean)ascending.elementAt(i)).booleanValue();
            }
            
        }
    
        if (found==-1) {
            sortingColumns.addElement( new Integer(column));
            ascending.addElement( new Boolean(asc));
        }
        int ind = sortingColumns.indexOf(new Integer(column))+1;
        String inds = ""+ind;
        if (ind>6) {
            inds="";
        }
        String arrow = "images/Arrow_dn_i"+inds+".gif";
        if (asc) {
            arrow = "images/Arrow_up_i"+inds+".gif";
        }
        columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column], arrow));
        sort();
       
        this.fireTableChanged( new TableModelEvent(this));

    }

    /**
     * Repeating the current sole key toggles its direction; any other column discards all keys and
     * sorts by that one with asc, showing an unnumbered arrow.
     */
    public void sortByColumn(int column, boolean asc) {
        if ( (sortingColumns.size()==1 ) && (  ((Integer)sortingColumns.elementAt(0)).intValue() == column) ) {
            if ( ((Boolean)ascending.elementAt(0)).booleanValue()) {
                ascending.setElementAt((new Boolean(false)), 0);
            } else {
                ascending.setElementAt((new Boolean(true)), 0);
            }
            asc = ((Boolean)ascending.elementAt(0)).booleanValue();
        } else {
            sortingColumns.removeAllElements();
            ascending.removeAllElements();
            sortingColumns.addElement( new Integer(column));
            ascending.addElement( new Boolean(asc));
        }
        String arrow = "images/Arrow_dn.gif";
        if (asc) { arrow = "images/Arrow_up.gif"; }
        // Needs columnModel, which initheaders sets.
        columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column], arrow));
        sort();
        this.fireTableChanged( new TableModelEvent(this));
    }
     
    /**
     * Stores the JTable's column model for later sort calls. For each model index it sets, on
     * view(i), minimum width 0, a header with no arrow, the preferred width and the renderer.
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
