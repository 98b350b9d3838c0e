/*
 * Keeps the PREVODKA records as PreRec objects in mainlist and moves them between a SQL database
 * and a DBF file. readall and saveall read and replace the SQL table through MainC.con or a given
 * Statement; importall and writetobackup read and rewrite the DBF file under data/, and importall
 * first extracts it from MainC.datazip if it cannot be opened. The positions in rown, the DBF
 * field order and the PreRec field order all line up, so adding a column means changing each of
 * them.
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
import java.util.Date;
import java.util.Vector;
import java.util.zip.ZipInputStream;

public class PreBook {
  String tablename = "PREVODKA";
  Vector mainlist = new Vector();
  Statement sta;
  ResultSet rs;
  String sql = "SELECT * FROM " + tablename;
  String rown[] = {"PREVODKA_ID", "SUROVINA_ID", "KOD_PREVODU", "DATUM", "MNOZSTVI", "CENA", "PRODEJ_ID"};
  String sqls = "INSERT INTO " + tablename + " VALUES (";
  String sqle = "DELETE FROM " + tablename;
  String entryname =  "prevodka.dbf";
  String fname = MainC.pwd()+"/data/"+entryname;

  public int size() {
    return mainlist.size();
  }

  public void readall() throws SQLException {
    // Columns are read by name from rown, so a result set lacking any of them fails in
    // converttoelement.
    sta = MainC.con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
    rs = sta.executeQuery(sql);
    // The list is replaced only after the query succeeds, so a failing query leaves the old
    // records in place.
    mainlist = new Vector();
    while (rs.next()) {
      mainlist.add(converttoelement());
    }
  }

  PreRec converttoelement() throws SQLException {
    PreRec br = new PreRec();
    br.id = rs.getInt(rown[0]);
    br.surid = rs.getInt(rown[1]);
    br.kodprev = rs.getInt(rown[2]);
    // A null SQL date becomes today's date, since MyDate.calculate treats null as now.
    br.datum = new MyDate(rs.getDate(rown[3]));
    br.mnoz = rs.getDouble(rown[4]);
    br.cena = rs.getDouble(rown[5]);
    br.prodid = rs.getInt(rown[6]);
    return br;
  }

  public PreRec get(int i) {
    return (PreRec) mainlist.get(i);
  }

  public void set(int i, PreRec r) {
    mainlist.set(i, r);
  }

  public void saveall(Statement s) throws SQLException {
    // Deletes every row first, then inserts one row per record with values in rown order.
    s.execute(sqle);
    for (int i = 0; i < size(); i++) {
      PreRec b = get(i);
      s.execute(sqls + b.id + "," + b.surid + ","+ b.kodprev +",'" + b.datum.d() + "'," + b.mnoz + "," + b.cena + "," + b.prodid + ");");
    }
  }

  public void writetobackup(){
    try {
      // The field layout is copied from the existing file before DBFWriter recreates it at the
      // same path, so the file must already exist.
      DBFReader dbfreadr =  new DBFReader(fname);
      int fcount = dbfreadr.getFieldCount();
      JDBField fields[] = new JDBField [fcount];
      int i = 0;
      for (i = 0; i < fcount; i++)
        fields[i] = dbfreadr.getField (i);
      dbfreadr.close();
      DBFWriter dbfwriter = new DBFWriter(fname, fields);
      // One array is reused for every record; it has fcount entries and the loop fills the first
      // seven.
      Object[] concent = new Object[fcount];
      for (i = 0; i < size(); i++) {
        concent[0] = new Integer(get(i).id);
        concent[1] = new Integer(get(i).surid);
        concent[2] = new Integer(get(i).kodprev);
        // orig holds the Date that calculate last processed, and it goes into the DBF date field.
        concent[3] = get(i).datum.orig;
        concent[4] = new Double(get(i).mnoz);
        concent[5] = new Double(get(i).cena);
        concent[6] = new Integer(get(i).prodid);
        dbfwriter.addRecord(concent);
      }
      dbfwriter.close();
    }
    catch (JDBFException e) {
      e.printStackTrace ();
    }
  }

  static void convertrectorow (PreRec rad, Object[] data) {
    int i = 0;
    // Values are taken by position; a value of the wrong type leaves the PreRec default, so a
    // missing date stays today's date.
    if (data[i] instanceof Number) rad.id = ((Number)data[i]).intValue();
    i++;
    if (data[i] instanceof Number) rad.surid = ((Number)data[i]).intValue();
    i++;
    if (data[i] instanceof Number) rad.kodprev = ((Number)data[i]).intValue();
    i++;
    if (data[i] instanceof Date) rad.datum = new MyDate((Date)data[i]);
    i++;
    if (data[i] instanceof Number) rad.mnoz = ((Number)data[i]).doubleValue();
    i++;
    if (data[i] instanceof Number) rad.cena = ((Number)data[i]).doubleValue();
    i++;
    if (data[i] instanceof Number) rad.prodid = ((Number)data[i]).intValue();
  }

  public  void  importall () throws JDBFException {
    try {
      // Opening and closing a reader only checks that the file can be read; any failure triggers
      // extraction from the zip.
      new DBFReader(fname).close();
    }
    catch (Exception e){
      try {
        ZipInputStream in = MainC.getzipstream(MainC.pwd()+"/data/"+MainC.datazip,entryname);
        MainC.copystream(in, fname);
        in.close();
      }
      catch (FileNotFoundException e1) {
        e1.printStackTrace();
        // Exits with 1 on FileNotFoundException and with 2 on any other IOException.
        System.exit(1);
      }
      catch (IOException e1) {
        e1.printStackTrace();
        System.exit(2);
      }
    }
    DBFReader dbfreadr =  new DBFReader(fname);
    Object[] dbfdata;
    int i = 0;
    mainlist = new Vector();
    while (dbfreadr.hasNextRecord()) {
      i++;
      PreRec rad;
      rad = new PreRec();
      dbfdata = dbfreadr.nextRecord();
      // An empty record ends the import even if more records follow.
      if (dbfdata.length < 1) break;
      convertrectorow(rad,dbfdata);
      mainlist.add(rad);
    }
    dbfreadr.close();
  }
}
