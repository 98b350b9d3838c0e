/*
 * Serves the records of a PrrBook2 list as an eight-column table model: three id columns, a number
 * and a date looked up from the MainC.pri list by each record's hlavid, then quantity, price and
 * the ulozeno flag. Edits parse the typed text, send an update through MainC.sqlf when
 * MainC.server() is true, and otherwise write MainC.prr to its backup. Quantity and price edits
 * are also copied into the MainC.prrorig list. Sorting either keeps one key or adds several keys,
 * and marks the header with an arrow icon. initheaders must run first, because it assigns the
 * columnModel that both sort methods use.
 */
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class PrrTable2  extends Table {
    static  String[] colname = {
        "ID", "Prij.ID", "Sur.ID",
        "Prijemka ", "Množství", "Cena", "Ulozeno", "Datum"
    };
    /**
     * Preferred widths, read by model column index in initheaders.
     */
    public     int[]  cowidth = {80,80,80,120,150,150,50,120,20};
    /**
     * Cell renderers, matched to model columns by index in initheaders.
     */
    TableCellRenderer[] renderer = {
        new NumberRenderer(),
        new NumberRenderer(),
        new NumberRenderer(),
        new CenteredStringRenderer(),
        new NumberRenderer(),
        new NumberRenderer(),
        new NumberRenderer(),
        new CenteredStringRenderer(),
        new NumberRenderer(),
        null, null
    };
    PrrBook2 prr;

    public PrrTable2(PrrBook2 s) {
        super();
        prr = s;
        // Builds the row index mapping from the current size of the book.
        reallocateIndexes();
    }

    public int getRowCount() {
        if (prr == null)
            return 0;
        return prr.size();
    }

    public int getColumnCount() {
        return colname.length;
    }

    public String getColumnName(int column) {
        // Any column past the name array gets a blank header instead of an index error.
        if (column >= colname.length)
            return "";
        return colname[column];
    }

    public Object getValueAtInd(int rowIndex, int columnIndex) {

        switch (columnIndex) {
            case 0:
                // rowIndex goes straight to prr.get, so it must already be a model index into the
                // book.
                return new Integer(prr.get(rowIndex).id);
            case 1:
                return new Integer(prr.get(rowIndex).hlavid);
            case 2:
                return new Integer(prr.get(rowIndex).surid);
            case 3:
                // Finds the first MainC.pri record whose id equals this row's hlavid and shows its
                // number, or an empty string if none matches. The shared list is swapped to
                // MainC.priorig for the search so that records hidden by a filter are still found,
                // then it is put back.
                int n = prr.get(rowIndex).hlavid;
                Vector v = MainC.pri.mainlist;
                MainC.pri.mainlist = MainC.priorig;
                String prinum = "";
                for (int i = 0; i < MainC.pri.size(); i++) {
                    if (MainC.pri.get(i).id == n) {
                        prinum = MainC.pri.get(i).cislo;
                        break;
                    }
                }
                MainC.pri.mainlist = v;
                return prinum;
            case 4:
                return new Double(prr.get(rowIndex).mnoz);
            case 5:
                return new Double(prr.get(rowIndex).cena);
            case 6:
                return new Integer(prr.get(rowIndex).ulozeno);
            case 7:
                   // Same lookup as column 3, but returns the matching record's date through
                   // deur().
                   n = prr.get(rowIndex).hlavid;
                 v = MainC.pri.mainlist;
                MainC.pri.mainlist = MainC.priorig;
                 prinum = "";
                for (int i = 0; i < MainC.pri.size(); i++) {
                    if (MainC.pri.get(i).id == n) {
                        prinum = MainC.pri.get(i).datum.deur();
                        break;
                    }
                }
                MainC.pri.mainlist = v;
                return prinum;
        }
        return null;
    }

    public boolean isCellEditable(int row, int col) {
        // Every cell reports editable, but setValueAtInd only acts on columns 0, 1, 2, 4 and 5.
        // Edits to the other columns are dropped, apart from the backup write at the end.
        return true;
    }

    public void setValueAtInd(Object val, int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                // Records are taken from MainC.prr here, not from the prr field used by
                // getValueAtInd.
                final PrrRec pro = MainC.prr.get(rowIndex);
                // Non-numeric input makes the Integer constructor throw NumberFormatException
                // before anything changes.
                final Integer nid = new Integer(val.toString());
                if (MainC.server()) {
                    // The update row holds the table name, the column name, the new value and a
                    // where clause. The where clause is built from pro.id before pro.id is
                    // overwritten, so the database row is found by its old key.
                    final String[] upd = {MainC.prr.tablename, MainC.prr.rown[0], "" + nid + "",
                                         MainC.prr.rown[0] + " = " + pro.id
                    };
                    MainC.sqlf.scom(0, upd);
                }
                pro.id = nid;
                break;
            case 1:
                final PrrRec pro1 = MainC.prr.get(rowIndex);
                final Integer nhlavid = new Integer(val.toString());
                if (MainC.server()) {
                    final String[] upd1 = {MainC.prr.tablename, MainC.prr.rown[1], "" + nhlavid + "",
                                          MainC.prr.rown[0] + " = " + pro1.id
                    };
                    MainC.sqlf.scom(0, upd1);
                }
                // The new hlavid is set both on the MainC.prr record and on the record of this
                // table's own book.
                pro1.hlavid = new Integer(val.toString());
                prr.get(rowIndex).hlavid = new Integer(val.toString());
                break;
            case 2:
                final PrrRec pro2 = MainC.prr.get(rowIndex);
                // Rows with ulozeno equal to 1 keep their supplier id, quantity and price. Columns
                // 0 and 1 have no such check.
                if (pro2.ulozeno == 1)
                    break;
                final Integer nsurid = new Integer(val.toString());
                if (MainC.server()) {
                    final String[] upd2 = {MainC.prr.tablename, MainC.prr.rown[2], "" + nsurid + "",
                                          MainC.prr.rown[0] + " = " + pro2.id
                    };
                    MainC.sqlf.scom(0, upd2);
                }
                pro2.surid = nsurid;
                break;
            case 4:
                final PrrRec pro3 = MainC.prr.get(rowIndex);
                if (pro3.ulozeno == 1)
                    break;
                final Double nmnoz = new Double(val.toString());
                if (MainC.server()) {
                    // Table column 4 maps to rown[3] because column 3 is derived and has no
                    // database column. Column 5 likewise uses rown[4].
                    String[] upd3 = {MainC.prr.tablename, MainC.prr.rown[3], "" + nmnoz + "",
                                    MainC.prr.rown[0] + " = " + pro3.id
                    };
                    MainC.sqlf.scom(0, upd3);
                }
                pro3.mnoz = nmnoz;
                // Every record in the unfiltered list with the same id gets the new quantity, so
                // the edit survives when a filter is cleared.
                final Vector prrv = MainC.prrorig;
                for (int i = 0; i < prrv.size(); i++) {
                    if (((PrrRec) prrv.get(i)).id == prr.get(rowIndex).id) {
                        ((PrrRec) prrv.get(i)).mnoz = prr.get(rowIndex).mnoz;
                    }
                }
                break;
            case 5:
                final PrrRec pro4 = MainC.prr.get(rowIndex);
                if (pro4.ulozeno == 1)
                    break;
                final Double ncena = new Double(val.toString());
                if (MainC.server()) {
                    final String[] upd4 = {MainC.prr.tablename, MainC.prr.rown[4], "" + ncena + "",
                                          MainC.prr.rown[0] + " = " + pro4.id
                    };
                    MainC.sqlf.scom(0, upd4);
                }
                pro4.cena = ncena;
                final Vector prrv1 = MainC.prrorig;
                for (int i = 0; i < prrv1.size(); i++) {
                    if (((PrrRec) prrv1.get(i)).id == prr.get(rowIndex).id) {
                        ((PrrRec) prrv1.get(i)).cena = prr.get(rowIndex).cena;
                    }
                }
                break;
        }

        // Without a server, the whole book is saved locally after any edit, including edits to
        // columns that were ignored.
        if (!MainC.server()) {
            MainC.prr.writetobackup();
        }
    }

    /**
     * Adds a key to a multi-column sort. A column already among the keys keeps its place and has
     * its direction flipped, which overrides the asc argument. A new column is appended with asc.
     */
    public void sortByColumns(int column, boolean asc) {
        int found = -1;
        // sortingColumns and ascending are kept the same length, so bounding the loop by ascending
        // also bounds it for sortingColumns.
        for (int i = 0; found == -1 && i < ascending.size(); i++) {
            if ( ((Integer) sortingColumns.elementAt(i)).intValue() == column) {
                found = i;
                if ( ( (Boolean) ascending.elementAt(i)).booleanValue()) {
                    ascending.setElementAt(new Boolean(false), i);
                }
                else {
                    ascending.setElementAt(new Boolean(true), i);
                }
                asc = ( (Boolean) ascending.elementAt(i)).booleanValue();
            }
        }
        if (found == -1) {
            sortingColumns.addElement(new Integer(column));
            ascending.addElement(new Boolean(asc));
        }
        // The arrow icon carries the key's 1-based priority. For example, a third key sorted
        // ascending gives images/Arrow_up_i3.gif. From the seventh key on, the number is dropped,
        // giving images/Arrow_up_i.gif.
        int ind = sortingColumns.indexOf(new Integer(column)) + 1;
        String inds = "" + ind;
        if (ind > 6)
            inds = "";
        String arrow = "images/Arrow_dn_i" + inds + ".gif";
        if (asc) {
            arrow = "images/Arrow_up_i" + inds + ".gif";
        }
        // The model column is mapped through view() because the user may have moved columns. Only
        // this column's header is replaced.
        columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column], arrow));

        sort();
        // A structure-wide event makes the JTable redraw all rows in the new order.
        fireTableChanged(new TableModelEvent(this));
    }
    
    /**
     * Single-key sort. Clicking the column that is already the only key flips its direction. Any
     * other column clears all keys and becomes the only key, with direction asc.
     */
    public void sortByColumn(int column, boolean asc) {
    	if (sortingColumns.size() == 1 && ( (Integer) sortingColumns.elementAt(0)).intValue() == column) {
                if ( ( (Boolean) ascending.elementAt(0)).booleanValue()) {
                    ascending.setElementAt(new Boolean(false), 0);
                }else {
                    ascending.setElementAt(new Boolean(true), 0);
                }
                asc = ( (Boolean) ascending.elementAt(0)).booleanValue();
            }
            else {
                sortingColumns.removeAllElements();
                ascending.removeAllElements();
                sortingColumns.addElement(new Integer(column));
                ascending.addElement(new Boolean(asc));
            }
            // Single-key sorts use the unnumbered arrow icons.
            String arrow = "images/Arrow_dn.gif";
            if (asc) {
                arrow = "images/Arrow_up.gif";
            }
            columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column], arrow));

            sort();
            fireTableChanged(new TableModelEvent(this));
    }


    public void initheaders(JTable table) {
        JTable tableView = table;
        columnModel = tableView.getColumnModel();
        for (int i = 0; i < getColumnCount(); i++) {
            String arrow = "";
            // A minimum width of zero lets the user collapse a column completely.
            columnModel.getColumn(view(i)).setMinWidth(0);
            // Headers start with no arrow until a sort sets one.
            columnModel.getColumn(view(i)).setHeaderRenderer(new HRender(colname[i], arrow));
            columnModel.getColumn(view(i)).setPreferredWidth(cowidth[i]);
            columnModel.getColumn(view(i)).setCellRenderer( (renderer[i]));
        }
    }
}
