/*
 * Holds the rows of table baleni as a Vector of BalRec and moves them between a database and a DBF
 * file. readall loads them over the JDBC connection MainC.con, and saveall replaces the table's
 * contents with them. importall loads them from baleni.dbf, first extracting that file from the
 * data zip when it cannot be opened, and writetobackup rewrites the file from them. The field rs
 * is shared, so converttoelement reads whatever row readall's loop has positioned it on.
 */
import com.svcon.jdbf.DBFReader;
import com.svcon.jdbf.DBFWriter;
import com.svcon.jdbf.JDBFException;
import com.svcon.jdbf.JDBField;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.zip.ZipInputStream;

public class BalBook {
    
    String tablename = "baleni";
    /**
     * Current records in order; readall and importall each replace it with a new Vector instead of
     * clearing it.
     */
    Vector mainlist = new Vector();
    Statement sta;
    ResultSet rs;
    /**
     * sql, sqls and sqle are built from tablename when the object is constructed, so later changes
     * to tablename do not reach them.
     */
    String sql = "SELECT * FROM " + tablename;
    /**
     * Column names in the order used by converttoelement and by the INSERT values; because the
     * INSERT names no columns, this order must match the table's own column order.
     */
    String[] rown = { "BALENI_ID", "BALENI_KOD", "BALENI_NAZEV", "SUROVINA_ID", "MNOZSTVI", "PEVNY_PODIL", "PROCENTNI_MEZ" };
    String sqls = "INSERT INTO "+tablename+" VALUES (";
    String sqle = "DELETE FROM "+tablename;

    String entryname = "baleni.dbf";
    /**
     * Resolved once, at construction, from MainC.pwd().
     */
    String fname = MainC.pwd() + "/data/" + entryname;
    
    public int size() {
        return mainlist.size();
    }
    
    /** Creates a new instance of BalBook */
    public BalBook() {
    }
    
    public void readall() throws SQLException {
        // The statement and result set are kept in fields so converttoelement can read rs.
        sta = MainC.con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
        rs = sta.executeQuery(sql);
        mainlist = new Vector();

        while(rs.next()) {
            mainlist.add(converttoelement());
        }
    }
    
    
    /**
     * Reads the row rs currently points at, by column name; a SQL NULL in a numeric column comes
     * back as 0 from getInt or getDouble.
     */
    BalRec converttoelement() throws SQLException {
        BalRec br = new BalRec();
        br.id = rs.getInt(rown[0]);
        br.kod = rs.getString(rown[1]);
        br.nazev= rs.getString(rown[2]);
        br.surid= rs.getInt(rown[3]);
        br.mnoz = rs.getDouble(rown[4]);
            br.pevnypodil = rs.getDouble(rown[5]);
            br.procentmez = rs.getDouble(rown[6]);
        
        return br;
    }
    
    public BalRec get(int i) {
        return (BalRec) mainlist.get(i);
    }
    
    public void set(int i, BalRec r) {
        mainlist.set(i,r);
    }
    
    // Doubles single quotes so the value stays inside its SQL string literal
    static String quote(String v) {
        return v == null ? null : v.replace("'", "''");
    }
    
    /**
     * Deletes every row first, then issues one INSERT per record in list order. Example: id 3 and
     * kod "O'K" give VALUES (3,'O''K',... . A failing INSERT throws SQLException after the DELETE
     * and the earlier inserts have already run through s.
     */
    public void saveall(Statement s) throws SQLException {
        s.execute(sqle);
        for (int i = 0; i < size(); i++) {
            BalRec b = get(i);
            s.execute(sqls + b.id + ",'" + quote(b.kod) + "','" + quote(b.nazev) + "'," + b.surid
                     + "," + b.mnoz + "," + b.pevnypodil + "," + b.procentmez + ");");
        }
    }
    public void writetobackup() {
        try {
            // The field layout is taken from the existing file, so the file must already exist,
            // which importall can ensure. It must also have at least seven fields, since slots 0
            // to 6 are filled; any extra fields stay null.
            DBFReader dbfreadr = new DBFReader(fname);
            int fcount = dbfreadr.getFieldCount();
            JDBField[] fields = new JDBField[fcount];
            int i=0;
            for (i=0; i<fcount; i++) {
                fields[i] = dbfreadr.getField(i);
            }
            dbfreadr.close();
            // The reader is closed before DBFWriter opens the same path with the same field
            // layout.
            DBFWriter dbfwriter = new DBFWriter(fname, fields);
            
            // One array is refilled for each record.
            Object[] concent = new Object[fcount];
            
            for (i=0; i<size(); i++) {
                concent[0] = new Integer(get(i).id);
                concent[1] = get(i).kod;
                concent[2] = get(i).nazev;
                concent[3] = new Integer(get(i).surid);
                concent[4] = new Double(get(i).mnoz);
                concent[5] = new Double(get(i).pevnypodil);
                concent[6] = new Double(get(i).procentmez) ;
                
                dbfwriter.addRecord(concent);
            }
            
            
            
            dbfwriter.close();
            
        } catch (JDBFException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Copies slots 0 to 6 of a DBF record into rad by position. A slot of the wrong type, null
     * included, leaves that field at its current value, and data needs at least seven entries.
     */
    static void convertrectorow(BalRec rad, Object[] data) {
        int i = 0;
        if (data[i] instanceof Number) {
            rad.id = ((Number) data[i]).intValue();
        }
        ++i;
        if (data[i] instanceof String) {
            rad.kod = new String((String) data[i]);
        }
        ++i;
        if (data[i] instanceof String) {
            rad.nazev = new String((String) data[i]);
        }
        ++i;
        if (data[i] instanceof Number) {
            rad.surid = ((Number) data[i]).intValue();
        }
        ++i;
        if (data[i] instanceof Number) {
            rad.mnoz = ((Number) data[i]).doubleValue();
        }
        ++i;
        if (data[i] instanceof Number) {
            rad.pevnypodil = ((Number) data[i]).doubleValue();
        }
        ++i;
        if (data[i] instanceof Number) {
            rad.procentmez = ((Number) data[i]).doubleValue();
        }
        
        return;
    }
    
    
    public void importall() throws JDBFException {
        
        // Opening and closing a reader only probes the file; any failure, not just a missing file,
        // leads to extracting baleni.dbf from MainC.datazip into fname.
        try {
            DBFReader dbfreadr = new DBFReader(fname);
            dbfreadr.close();
        } catch (Exception e) {   // file not found
            
            try {
                ZipInputStream in = MainC.getzipstream(MainC.pwd()+"/data/"+MainC.datazip, entryname);
                MainC.copystream( in, fname);
                in.close();
                
            } catch (FileNotFoundException e1) {
                // A FileNotFoundException ends the process with status 1, and any other
                // IOException ends it with status 2.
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
            ++i;

            BalRec rad = new BalRec();
            Object[] dbfdata = dbfreadr.nextRecord();
            // An empty record ends the import early, and the records read so far are kept.
            if (dbfdata.length < 1) {
                break;
            }
            convertrectorow(rad, dbfdata);
            mainlist.add(rad);
        }
        dbfreadr.close();
    }
}
