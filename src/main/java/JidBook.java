/*
 * Keeps the list of JidRec rows behind a Swing table model, loads it from a SQL table or a DBF
 * file, and writes it back to either. mainlist is the list currently shown, and MainC.jidorig
 * holds the full set, from which the filter methods rebuild mainlist. Several methods point
 * mainlist at another Vector for a moment, so that size(), get() and findid() run over that
 * vector, and then restore it. addrec and delrec change both lists, refresh MainC.jidt, and send
 * SQL when MainC.server() is true. menu and receptur fill a zipped HTML template to build print
 * previews.
 */
import com.svcon.jdbf.DBFReader;
import com.svcon.jdbf.DBFWriter;
import com.svcon.jdbf.JDBFException;
import com.svcon.jdbf.JDBField;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.zip.ZipInputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class JidBook {
    String tablename = "JIDLO";
    Vector mainlist = new Vector();
    Statement sta;
    ResultSet rs;
    String sql = "SELECT * FROM " + tablename;
    /**
     * Column names in the order converttoelement reads them; saveall and addrec give INSERT values
     * by position in this same order, so the table's columns must be declared in this order.
     */
    String[] rown = { "JIDLO_ID", "JIDLO_KOD", "JIDLO_NAZEV", "GRAMAZ",
            "PRODEJNI_CENA",
            "MARZE_PROCENT", "MARZE_KORUN", "MARZE_PROCENT_MIN" };
    /**
     * Prefix for a positional INSERT; callers append all eight values and the closing ");".
     */
    String sqls = "INSERT INTO " + tablename + " VALUES (";
    String sqle = "DELETE FROM " + tablename;
    String entryname = "jidlo.dbf";
    /**
     * Path of the DBF file under the data folder of the working directory; importall extracts this
     * entry from the data zip when the file cannot be opened.
     */
    String fname = MainC.pwd() + "/data/" + entryname;

    public int size() {
        return mainlist.size();
    }

    /**
     * Replaces mainlist with every row of the SQL table, in result order; rs is kept in a field
     * because converttoelement reads its current row.
     */
    public void readall() throws SQLException {
        sta = MainC.con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_UPDATABLE);
        rs = sta.executeQuery(sql);
        mainlist = new Vector();
        while (rs.next())
            mainlist.add(converttoelement());
    }

    /**
     * Reads the row rs is positioned on, by column name, so rs.next() must have returned true
     * first.
     */
    JidRec converttoelement() throws SQLException {
        JidRec jr = new JidRec();
        jr.id = rs.getInt(rown[0]);
        jr.kod = rs.getString(rown[1]);
        jr.nazev = rs.getString(rown[2]);
        jr.gramaz = rs.getString(rown[3]);
        jr.prodc = rs.getDouble(rown[4]);
        jr.marzeproc = rs.getDouble(rown[5]);
        jr.marze = rs.getDouble(rown[6]);
        jr.marzeprocmin = rs.getDouble(rown[7]);
        return jr;
    }

    public JidRec get(int i) {
        return (JidRec) mainlist.get(i);
    }

    public void set(int i, JidRec r) {
        mainlist.set(i, r);
    }

    /**
     * Scans MainC.jidorig rather than mainlist, so an id taken from it stays unique even while a
     * filter hides rows; returns 0 on an empty list, e.g. ids 3, 7, 5 give 7 and the next new id
     * is 8.
     */
    public int countmax() {
        Vector v = MainC.jidorig;
        int i = v.size(), n, max = 0;
        for (n = 0; n < i; n++)
            if (((JidRec) v.get(n)).id > max)
                max = ((JidRec) v.get(n)).id;
        return max;
    }

    /**
     * Appends a blank record with the next free id to the shown list and to jidorig, tells the
     * table model a row was added at the end, and scrolls the view to it.
     */
    public void addrec() {
        JidBook book = MainC.jid;
        JidTable table = MainC.jidt;
        JTable view = MainC.jidjt;
        JidRec jr = new JidRec();
        jr.id = countmax() + 1;
        int i;
        mainlist.add(jr);
        boolean found = false;
        for (i = 0; i < MainC.jidorig.size(); i++)
            if (((JidRec) MainC.jidorig.get(i)).id == jr.id) {
                found = true;
                break;
            }
        if (!found)
            MainC.jidorig.add(jr);
        table.reallocateIndexes();
        // The new record is the last element of mainlist, so the inserted row index is size() - 1.
        table.fireTableRowsInserted(book.size() - 1, book.size() - 1);
        Rectangle cellRect = view.getCellRect(book.size() - 1, 0, true);
        view.scrollRectToVisible(cellRect);
        // In server mode the row is inserted at once; text fields are quoted and numbers are
        // written bare.
        if (MainC.server())
            MainC.sqlf.scom(sqls + jr.id + ",'"
                    + jr.kod + "','" + jr.nazev + "','" + jr.gramaz + "',"
                    + jr.prodc + "," + jr.marzeproc + "," + jr.marze + ","
                    + jr.marzeprocmin + ");");
    }

    /**
     * Deletes the record of the selected view row unless another record still refers to it. A
     * SujRec in sujorig with this jidloid, or a ProrRec in prororig with this jidid, opens a
     * dialog, and the method returns without deleting anything.
     */
    public void delrec() {
        JTable view = MainC.jidjt;
        JidTable table = MainC.jidt;
        int i = 0;
        i = view.getSelectedRow();
        if (i < 0)
            return;
        // Column 0 of the view must show the record id, since its text is parsed as an int.
        int n = new Integer(view.getValueAt(i, 0).toString()), j;
        for (j = 0; j < MainC.sujorig.size(); j++) {
            SujRec sr = (SujRec) MainC.sujorig.get(j);
            if (sr.jidloid == n) {
                MainC.dialog(380, 100, MainC.text(3),
                        MainC.text(4),
                        findid(n, MainC.jidorig).nazev, MainC.text(6), MainC.text(5),
                        "images/ok_sm.gif", "images/star.gif",
                        MainC.del);
                return;
            }
        }
        for (j = 0; j < MainC.prororig.size(); j++) {
            ProrRec pr = (ProrRec) MainC.prororig.get(j);
            if (pr.jidid == n) {
                ProRec prod = MainC.pro.findid(pr.hlavid,
                        MainC.proorig);
                MainC.dialog(380, 85, MainC.text(7) + prod.cislo,
                        MainC.text(8), null, MainC.text(9),
                        MainC.text(10), "images/ok_sm.gif", "images/star.gif",
                        MainC.tbar2.prodej);
                return;
            }
        }
        // The database row is deleted before the in-memory lists change; scom gets the table name
        // and the condition "JIDLO_ID = n".
        if (MainC.server()) {
            String[] del = { tablename, rown[0] + " = " + n };
            MainC.sqlf.scom(1, del);
        }
        // Only the first record with this id is removed from jidorig.
        for (j = 0; j < MainC.jidorig.size(); j++)
            if (n == ((JidRec) MainC.jidorig.get(j)).id) {
                MainC.jidorig.remove(j);
                break;
            }
        // The table is refreshed only when the id is found in mainlist; if the current filter hid
        // it, no change event fires.
        for (j = 0; j < mainlist.size(); j++)
            if (n == get(j).id) {
                mainlist.remove(j);
                table.reallocateIndexes();
                table.fireTableDataChanged();
                return;
            }
    }

    // doubles single quotes so the value stays inside an SQL string literal
    static String esc(String s) {
        return s == null ? null : s.replace("'", "''");
    }

    /**
     * Rewrites the whole table from MainC.jidorig: it deletes all rows, then runs one INSERT per
     * record with text fields passed through esc. mainlist points at jidorig during the loop so
     * size() and get() walk the full list. If execute throws, the method leaves before the restore
     * and mainlist stays set to jidorig.
     */
    public void saveall(Statement s) throws SQLException {
        s.execute(sqle);
        Vector savedList = mainlist;
        mainlist = MainC.jidorig;
        int i;
        for (i = 0; i < size(); i++) {
            JidRec rec = get(i);
            s.execute(sqls + rec.id + ",'"
                    + esc(rec.kod) + "','" + esc(rec.nazev) + "','" + esc(rec.gramaz) + "',"
                    + rec.prodc + "," + rec.marzeproc + "," + rec.marze + ","
                    + rec.marzeprocmin
                    + ");");
        }
        mainlist = savedList;
    }

    /**
     * Linear search of mainlist; returns the first record with this id, or null if none matches.
     */
    public JidRec findid(int id) {
        int i, n = size();
        for (i = 0; i < n; i++)
            if (get(i).id == id)
                return get(i);
        return null;
    }

    /**
     * Runs the same search over v by pointing mainlist at it; this works because findid reads only
     * through size() and get().
     */
    public JidRec findid(int id, Vector v) {
        Vector savedList = mainlist;
        mainlist = v;
        JidRec rec = findid(id);
        mainlist = savedList;
        return rec;
    }

    /**
     * Reopens the DBF file to copy its field definitions, then recreates the file with those
     * fields and writes every record of jidorig. Values are placed by position 0 to 7, so the file
     * needs at least eight fields in JidRec order. A JDBFException is printed, not rethrown.
     */
    public void writetobackup() {
        try {
            DBFReader dbfreadr = new DBFReader(fname);
            int fcount;
            fcount = dbfreadr.getFieldCount();
            JDBField[] fields = new JDBField[fcount];
            int i = 0;
            for (i = 0; i < fcount; i++)
                fields[i] = dbfreadr.getField(i);
            // The reader is closed before a writer opens the same path.
            dbfreadr.close();

            DBFWriter dbfwriter = new DBFWriter(fname, fields);
            Object[] concent = new Object[fcount];
            i = 0;
            Vector savedList = mainlist;
            mainlist = MainC.jidorig;
            for (i = 0; i < size(); i++) {
                concent[0] = new Integer(get(i).id);
                concent[1] = get(i).kod;
                concent[2] = new String(get(i).nazev);
                concent[3] = new String(get(i).gramaz);
                concent[4] = new Double(get(i).prodc);
                concent[5] = new Double(get(i).marzeproc);
                concent[6] = new Double(get(i).marze);
                concent[7] = new Double(get(i).marzeprocmin);
                dbfwriter.addRecord(concent);
            }
            mainlist = savedList;
            dbfwriter.close();
        } catch (JDBFException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a DBF record into rad by position; a field is set only when its value has the
     * expected type, otherwise it keeps its JidRec default. For example, a Double 12.5 at index 4
     * sets prodc to 12.5, and a null there leaves 0.0. data must have at least eight elements.
     */
    static void convertrectorow(JidRec rad, Object[] data) {
        int i = 0;
        if (data[i] instanceof Number)
            rad.id = ((Number) data[i]).intValue();
        i++;
        if (data[i] instanceof String)
            rad.kod = new String((String) data[i]);
        i++;
        if (data[i] instanceof String)
            rad.nazev = new String((String) data[i]);
        i++;
        if (data[i] instanceof String)
            rad.gramaz = new String((String) data[i]);
        i++;
        if (data[i] instanceof Number)
            rad.prodc = ((Number) data[i]).doubleValue();
        i++;
        if (data[i] instanceof Number)
            rad.marzeproc = ((Number) data[i]).doubleValue();
        i++;
        if (data[i] instanceof Number)
            rad.marze = ((Number) data[i]).doubleValue();
        i++;
        if (data[i] instanceof Number)
            rad.marzeprocmin = ((Number) data[i]).doubleValue();
    }

    /**
     * If the DBF file cannot be opened, copies the entry out of MainC.datazip to fname first. The
     * program exits with code 1 when the zip is not found and with code 2 on any other I/O error.
     * All records are then read into a new mainlist.
     */
    public void importall() throws JDBFException {
        try {
            DBFReader dbfreadr = new DBFReader(fname);
            dbfreadr.close();
        } catch (Exception e) {
            try {
                ZipInputStream in = MainC
                        .getzipstream(MainC.pwd() + "/data/" + MainC.datazip,
                                entryname);
                MainC.copystream(in, fname);
                in.close();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                System.exit(1);
            } catch (IOException e1) {
                e1.printStackTrace();
                System.exit(2);
            }
        }
        DBFReader dbfreadr = new DBFReader(fname);
        int i = 0;
        mainlist = new Vector();
        while (dbfreadr.hasNextRecord()) {
            i++;
            JidRec rad = new JidRec();
            Object[] dbfdata = dbfreadr.nextRecord();
            // An empty record array ends the read early.
            if (dbfdata.length < 1)
                break;
            convertrectorow(rad, dbfdata);
            mainlist.add(rad);
        }
        dbfreadr.close();
    }

    /******************** M E N U ********************/

    public void menu() {
        // Builds an HTML price list from the selected rows of MainC.jidjt and shows it in a new
        // frame with a print button and a save-to-file button.
        int x = 700;
        int y = 500;
        JFrame mainf = new JFrame(MainC.text(49));
        Container cp = mainf.getContentPane();

        String htmls = new String();
        String zipname = MainC.text(50);
        String fname = MainC.text(51);
        String oname = MainC.text(52);
        String[] htmls1;
        JButton print = new JButton(MainC.text(53), new ImageIcon("images/printer.gif"));
        JButton fprint = new JButton(MainC.text(54), new ImageIcon("images/printer_file.gif"));
        try {
            htmls = MainC.readfromzip(zipname, fname);
        } catch (IOException e) {
            e.printStackTrace();
        }
        print.setToolTipText(MainC.text(55));
        fprint.setToolTipText(MainC.text(56) + MainC.pwd() + "\\" + oname);

        int row;
        int id;
        int rows = 0;
        // The template is split on the separator text(57). Piece 0 is the header, pieces 1 to 5
        // wrap kod, nazev, gramaz and price in one row, piece 6 comes before the padding, and
        // piece 7 is the footer, so at least eight pieces are needed.
        htmls1 = htmls.split(MainC.text(57));
        htmls = htmls1[0];
        // Rows 0 to jid.size() - 1 are checked; the id comes from column 0 and is looked up in
        // mainlist. The price is cast to int, so 49.9 prints as 49.
        for (row = 0; row < MainC.jid.size(); row++) {
            if (MainC.jidjt.isRowSelected(row)) {
                id = ((Number) MainC.jidjt.getValueAt(row, 0)).intValue();
                rows++;
                JidRec jr = MainC.jid.findid(id);
                htmls = htmls + htmls1[1] + jr.kod + htmls1[2]
                        + jr.nazev + htmls1[3] + jr.gramaz + htmls1[4]
                        + (int) jr.prodc + htmls1[5];
            } // if
        } // for
        htmls = htmls + htmls1[6];
        // Appends rows + 4 copies of text(58); for example, three selected rows give seven copies.
        for (row = 0; row < rows + 4; row++) {
            htmls = htmls + MainC.text(58);
        }
        htmls = htmls + htmls1[7];
        // Each preview keeps its own pane, which its buttons print.
        final JEditorPane editorPane = new JEditorPane("text/html", htmls);
        editorPane.setEditable(true);
        JScrollPane maints = new JScrollPane(editorPane);
        editorPane.setCaretPosition(0);

        mainf.setSize(x, y);
        GridBagLayout gridbag = new GridBagLayout();
        cp.setLayout(gridbag);
        mainf.setIconImage(new ImageIcon("images/doklad.gif").getImage());

        GridBagConstraints c = new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0);
        cp.add(maints, c);

        c = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0);
        cp.add(print, c);

        c = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0);
        cp.add(fprint, c);

        mainf.show();

        // Builds the output path from MainC.param[1]: the text after the first '=', its third
        // ';'-separated part, minus that part's first character, then oname. For example,
        // "k=a;b;_out/" gives "out/" + oname. The pane text is written there, and then
        // commandstr() + oname is run.
        print.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    BufferedWriter fw = new BufferedWriter(new FileWriter(
                            MainC.param[1].split("=")[1].split(";")[2]
                                    .substring(1)
                                    + oname));
                    fw.write(new String(editorPane.getText()));
                    fw.close();
                    Runtime runtime = Runtime.getRuntime();
                    runtime.exec(MainC.commandstr() + oname);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        });
        // Writes the same pane text to oname, resolved against the working directory.
        fprint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    BufferedWriter fw = new BufferedWriter(
                            new FileWriter(oname));
                    fw.write(new String(editorPane.getText()));
                    fw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /******************** R E C E P T U R A ********************/

    public void receptur(JDialog waitd, Container cp1, String mess,
            String mess1, JButton lab) {
        // Builds a recipe sheet. For each selected meal it adds a meal line, one line per SujRec
        // whose jidloid matches (its SurRec found by surovinaid in surorig), and a total line with
        // the sum of cena times mnoz. Progress goes through waitdrep, and waitd is disposed once
        // the HTML is built.
        int x = 700;
        int y = 500;
        JFrame mainf = new JFrame(MainC.text(59));
        Container cp = mainf.getContentPane();

        String htmls = new String();
        String zipname = MainC.text(50);
        String fname = MainC.text(61);
        String oname = MainC.text(52);
        String[] htmls1;
        JButton print = new JButton(MainC.text(53), new ImageIcon("images/printer.gif"));
        JButton fprint = new JButton(MainC.text(54), new ImageIcon("images/printer_file.gif"));
        try {
            htmls = MainC.readfromzip(zipname, fname);
        } catch (IOException e) {
            e.printStackTrace();
        }
        print.setToolTipText(MainC.text(55));
        fprint.setToolTipText(MainC.text(56) + MainC.pwd() + "\\" + oname);

        int row;
        int id;
        int rows = 0;
        htmls1 = htmls.split(MainC.text(57));
        htmls = htmls1[0];
        for (row = 0; row < MainC.jid.size(); row++) {
            if (MainC.jidjt.isRowSelected(row)) {
                id = ((Number) MainC.jidjt.getValueAt(row, 0)).intValue();
                // Progress is reported as the row index out of jid.size(), not out of the number
                // of selected rows.
                MainC.waitdrep(waitd, cp, mess, mess1, lab, row, MainC.jid
                        .size());
                // rows counts every output line (meal, each ingredient, separator) and sets the
                // amount of padding added later.
                rows++;
                JidRec jr = MainC.jid.findid(id);
                htmls += printradekjidla(htmls1, jr);
                rows++;
                double celkem = 0;
                for (int k = 0; k < MainC.sujorig.size(); k++) {
                    SujRec suj = (SujRec) MainC.sujorig.get(k);
                    if (suj.jidloid == jr.id) {
                        SurRec sur = MainC.sur.findid(suj.surovinaid,
                                MainC.surorig);
                        htmls += (printradeksur(htmls1, suj, sur));
                        rows++;
                        // Adds the line cost to the meal total, e.g. cena 20 and mnoz 0.5 add 10.
                        celkem += sur.cena * suj.mnoz;
                    }
                }
                // Stars fill the code, name, quantity and unit cells of the total line; text(62)
                // labels the sum.
                htmls = htmls + htmls1[2] + "***" + htmls1[3] + "**********"
                        + htmls1[4] + "*******" + htmls1[5] + "****"
                        + htmls1[6] + MainC.text(62) + htmls1[7] + MainC.numero(celkem) + htmls1[8];
                htmls += htmls1[9];
                rows++;
            } // if
        } // for
        // This template needs at least twelve pieces; pieces 10 and 11 close the body before the
        // padding.
        htmls += htmls1[10] + htmls1[11];
        for (row = 0; row < rows + 4; row++)
            htmls = htmls + MainC.text(58);
        htmls += htmls1[7];
        final JEditorPane editorPaneRec = new JEditorPane("text/html", htmls);
        editorPaneRec.setEditable(true);
        JScrollPane maints = new JScrollPane(editorPaneRec);
        editorPaneRec.setCaretPosition(0);

        mainf.setSize(x, y);

        GridBagLayout gridbag = new GridBagLayout();
        cp.setLayout(gridbag);
        mainf.setIconImage(new ImageIcon("images/doklad.gif").getImage());

        GridBagConstraints c = new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0);
        cp.add(maints, c);

        c = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0);
        cp.add(print, c);

        c = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0);
        cp.add(fprint, c);
        waitd.dispose();
        mainf.show();

        print.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    BufferedWriter fw = new BufferedWriter(new FileWriter(
                            MainC.param[1].split("=")[1].split(";")[2]
                                    .substring(1)
                                    + oname));
                    fw.write(new String(editorPaneRec.getText()));
                    fw.close();
                    Runtime runtime = Runtime.getRuntime();
                    runtime.exec(MainC.commandstr() + oname);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        });
        fprint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    BufferedWriter fw = new BufferedWriter(
                            new FileWriter(oname));
                    fw.write(new String(editorPaneRec.getText()));
                    fw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * One ingredient row: pieces 2 to 8 wrap kod, nazev, quantity, unit, unit price and the line
     * cost cena times mnoz, with numbers formatted by MainC.numero.
     */
    String printradeksur(String[] htmls1, SujRec suj, SurRec sur) {
        return (htmls1[2] + sur.kod + htmls1[3] + sur.nazev
                + htmls1[4] + MainC.numero(suj.mnoz) + htmls1[5] + sur.mj
                + htmls1[6] + MainC.numero(sur.cena) + htmls1[7]
                + MainC
                .numero(sur.cena * suj.mnoz) + htmls1[8]);
    }

    /**
     * One meal row that uses the same cells as an ingredient row, with stars in the two price
     * columns, followed by piece 1.
     */
    String printradekjidla(String[] htmls1, JidRec jr) {
        return (htmls1[2] + jr.kod + htmls1[3] + jr.nazev
                + htmls1[4] + jr.gramaz + htmls1[5] + (int) jr.prodc
                + htmls1[6] + "****" + htmls1[7] + "****"
                + htmls1[8] + htmls1[1]);
    }

    /******************** F I L T E R ********************/

    public void filter(Table st, String s) {
        // Keeps the records of jidorig whose kod, nazev or gramaz contains s, ignoring case; "pol"
        // matches kod "POL1". An empty s keeps every record, since indexOf("") is 0. The table st
        // is then refreshed.
        mainlist = new Vector();
        JidRec sr;
        int i, n = MainC.jidorig.size();
        for (i = 0; i < n; i++) {
            sr = (JidRec) MainC.jidorig.get(i);
            if (sr.kod.toUpperCase().indexOf(s.toUpperCase()) >= 0
                    || sr.nazev.toUpperCase().indexOf(s.toUpperCase()) >= 0
                    || sr.gramaz.toUpperCase().indexOf(s.toUpperCase()) >= 0)
                mainlist.add(sr);
        }
        st.reallocateIndexes();
        st.fireTableDataChanged();
    }

    /**
     * Case-insensitive exact match on kod within mainlist; returns the first match, or null if
     * none matches.
     */
    public JidRec findcode(String id) {
        int i, n = size();
        for (i = 0; i < n; i++)
            if (get(i).kod.toUpperCase().equals(id.toUpperCase()))
                return get(i);
        return null;
    }

    /**
     * Searches v by pointing mainlist at it for the call, as the two-argument findid does.
     */
    public JidRec findcode(String id, Vector v) {
        Vector savedList = mainlist;
        mainlist = v;
        JidRec rec = findcode(id);
        mainlist = savedList;
        return rec;
    }

    /**
     * Narrows mainlist to the meals that use the ingredient selected in MainC.surjt, whose id is
     * read from column 0. With no selection the method returns and the list is unchanged.
     */
    public void filtersur() {

        System.out.println("Now will be filtered list of meal to contain this row");
        int ix = MainC.surjt.getSelectedRow();
        if (ix < 0)
            return;
        int id = (Integer) MainC.surjt.getValueAt(ix, 0);
        System.out.println("id is" + id);
        Vector v = new Vector();
        SujRec sj = null;
        JidRec jid = null;

        for (int i = 0; i < MainC.sujorig.size(); i++) {
            sj = (SujRec) MainC.sujorig.get(i);
            if (sj.surovinaid == id) {
                // Searching v first keeps each meal only once, even when several SujRec rows link
                // it to this ingredient.
                jid = findid(sj.jidloid, v);
                if (jid == null) {
                    jid = findid(sj.jidloid, MainC.jidorig);
                    v.add(jid);
                }
            }
        }
        // set actual data to filtered list of meal
        mainlist = v;
        MainC.jidt.reallocateIndexes();
        MainC.jidt.fireTableDataChanged();
    }
}
