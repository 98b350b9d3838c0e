/*
 * Holds a working list of PriRec records and keeps it in step with an SQL table, a local DBF
 * backup file and Swing tables. Records load either from the SQL table through readall or from the
 * DBF file through importall. MainC.priorig is the full set that saving and filtering read, while
 * mainlist is the possibly filtered subset that PriTable shows. Adds and deletes change both
 * lists, send SQL when MainC.server() is true, then refresh the table model. Several methods
 * briefly point mainlist at another vector so that size(), get() and findid() work on that vector.
 */
import com.svcon.jdbf.DBFReader;
import com.svcon.jdbf.DBFWriter;
import com.svcon.jdbf.JDBFException;
import com.svcon.jdbf.JDBField;

import java.awt.Rectangle;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Vector;
import java.util.zip.ZipInputStream;

import javax.swing.JTable;

public class PriBook {

  String tablename = "PRIJEMKA_HLAV";
  Vector mainlist = new Vector();
  Statement sta;
  ResultSet rs;
  String sql = "SELECT * FROM " + tablename;
  /**
   * Column names in the same order as the values in the INSERT statements: id, dodid, date,
   * number.
   */
  String[] rown = {"PRIJEMKA_ID", "DODAVATEL_ID", "DATUM", "CISLO"};
  /**
   * Prefix of every INSERT; callers append the four values and the closing ");".
   */
  String sqls = "INSERT INTO " + tablename + " VALUES (";
  String sqle = "DELETE FROM " + tablename;
  String entryname = "prijh.dbf";
  /**
   * Resolved once, when the object is built, from MainC.pwd() at that moment.
   */
  String fname = MainC.pwd() + "/data/" + entryname;

  public int size(){return mainlist.size();}

  public void readall() throws SQLException{
    // The statement and result set are kept in fields because converttoelement reads the current
    // row from rs.
    sta = MainC.con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,   ResultSet.CONCUR_UPDATABLE);
    rs = sta.executeQuery(sql);
    // A fresh vector replaces the old list, so records from an earlier load are dropped rather
    // than merged.
    mainlist = new Vector();
    while(rs.next()){
      mainlist.add(converttoelement());
    }
  }

  /**
   * Requires rs to be positioned on a row; copies the four rown columns into a new PriRec.
   */
  PriRec converttoelement() throws SQLException{
    PriRec br = new PriRec();
    br.id = rs.getInt(rown[0]);
    br.dodid = rs.getInt(rown[1]);
    br.datum = new MyDate(rs.getDate(rown[2]));
    br.cislo = rs.getString(rown[3]);
    return br;
  }

  public PriRec get(int i) { return (PriRec)mainlist.get(i);}

  public void set(int i, PriRec r) { mainlist.set(i, r);}

  /**
   * Scans MainC.priorig starting from 0, so an empty list or one with only non-positive ids gives
   * 0, and the next new id is then 1.
   */
  public int countmax(){
    Vector v = MainC.priorig;
    int i = v.size();
    int max = 0;
    for(int n = 0; n < i; n++){
      if(((PriRec)v.get(n)).id > max){
        max = ((PriRec)v.get(n)).id;
      }
    }
    return max;
  }

  /**
   * Adds a record for the row selected in t, whose column 0 holds the dodid; returns unchanged
   * when nothing is selected. Unlike the four-argument overload, it sends nothing to the database.
   */
  public void addrec(JTable t, JTable jt, Table jit){
    int i = 0;
    i = t.getSelectedRow();
    if(i < 0) return ;
    int pid = new Integer(t.getValueAt(i, 0).toString()).intValue();
    PriRec prec = new PriRec();
    prec.id = countmax() + 1;
    prec.dodid = pid;
    mainlist.add(prec);
    if(!MainC.priorig.equals(mainlist) ) MainC.priorig.add(prec);
    jit.reallocateIndexes();
    // Only the last row is announced because the record was appended to the end of mainlist; jt
    // then scrolls to it.
    jit.fireTableRowsInserted(size()-1,size()-1);
    Rectangle aaa = jt.getCellRect(size()-1, 0, true);
    jt.scrollRectToVisible(aaa);
  }

  /**
   * Works like the overload above but also sets the number, adds to priorig only when its id is
   * absent there, and inserts the row into the SQL table when connected. Quotes in the number are
   * doubled so they stay inside the SQL string literal.
   */
  public void addrec(JTable t, JTable jt, Table jit, String maxnum){
    int i = 0;
    i = t.getSelectedRow();
    if(i < 0) return ;
    int pid = new Integer(t.getValueAt(i, 0).toString()).intValue();
    PriRec prec = new PriRec();
    prec.id = countmax() + 1;
    prec.dodid = pid;
    prec.cislo = maxnum;
    mainlist.add(prec);
    if(findid(prec.id,MainC.priorig) == null)
      MainC.priorig.add(prec);
    if(MainC.server()){
      MainC.sqlf.scom(sqls + prec.id + "," + prec.dodid + ",'" + prec.datum.d() + "','"
                      + prec.cislo.replace("'", "''") + "');");
    }
    jit.reallocateIndexes();
    jit.fireTableRowsInserted(size()-1,size()-1);
    Rectangle aaa = jt.getCellRect(size()-1, 0, true);
    jt.scrollRectToVisible(aaa);
  }

  /**
   * Takes the number of the record with the highest id and adds a record with the next number.
   * Example: for "PR009" the scan stops at index 1 ('R'), "009" parses as 9 and the result is
   * "PR10". For "AB" there are no trailing digits, so i equals the last index and "AB1" results.
   * An empty number gives "1".
   */
  public void addgenrec(JTable t, JTable jt, Table jit){
    String maxnum = countmaxrec().cislo;
    int i = 0;
    String numpart = "";
    // find where the trailing digits of the highest number start
    for(i = (maxnum.length() - 1); i >= 0; i--)
      if((maxnum.charAt(i) >= '0') && (maxnum.charAt(i) <= '9')) ;
      else break;
    if(i == (maxnum.length() - 1)) maxnum = maxnum + 1;
    else { numpart = "" + (new Integer(maxnum.substring(i + 1)).intValue() + 1);
      maxnum = maxnum.substring(0, i + 1) + numpart;
    }
    addrec(t, jt, jit, maxnum);
  }



  /**
   * Deletes the record whose id is in column 0 of the selected row of t. If any entry in
   * MainC.prrorig has that id as hlavid, a dialog is shown and nothing is removed.
   */
  public void delrec(JTable t, Table st, Vector v){
    int i = 0;
    i = t.getSelectedRow();
    if(i < 0) return;
    int n = new Integer(t.getValueAt(i, 0).toString()).intValue();
    for(int ix = 0; ix < MainC.prrorig.size(); ix++){
      PrrRec prr = (PrrRec)MainC.prrorig.get(ix);
      if(prr.hlavid == n){
        MainC.dialog(380, 85, MainC.text(39), MainC.text(40), MainC.text(41),
                     "" , MainC.text(42), "images/ok_sm.gif", "images/star.gif", null);
        return;
      }
    }
    // Only the first match is removed from mainlist; the same id is removed from v further down.
    for(int idx = 0; idx < mainlist.size(); idx++){
      if(n == get(idx).id){
        mainlist.remove(idx);
        break;
      }
    }
    if(MainC.server()){
      String[] del = {tablename, rown[0] + " = " + n};
      MainC.sqlf.scom(1, del);
    }
    st.reallocateIndexes();
    st.fireTableDataChanged();
    for(int idx = 0; idx < v.size(); idx++){
      if(n == ((PriRec)v.get(idx)).id){
        v.remove(idx);
        return;
      }
    }
  }

  /**
   * Rebuilds mainlist from MainC.priorig with the records whose number or formatted date contains
   * s, ignoring case; an empty s keeps every record.
   */
  public void filter(PriTable st, String s){
    mainlist = new Vector();
    int n = MainC.priorig.size();
    for(int i = 0; i < n; i++){
      PriRec pr = (PriRec)MainC.priorig.get(i);
      if((pr.cislo.toUpperCase().indexOf(s.toUpperCase()) >= 0) ||
         pr.datum.deur().toUpperCase().indexOf(s.toUpperCase()) >= 0){
        mainlist.add(pr);
      }
    }
    st.reallocateIndexes();
    st.fireTableDataChanged();
  }

  /**
   * Like filter, but it checks only the number and also requires a matching dodid.
   */
  public void filter1(PriTable st, String s, int dodid){
    mainlist = new Vector();
    int n = MainC.priorig.size();
    for(int i = 0; i < n; i++){
      PriRec pr = (PriRec)MainC.priorig.get(i);
      if((pr.cislo.toUpperCase().indexOf(s.toUpperCase()) >= 0) && (pr.dodid == dodid)){
        mainlist.add(pr);
      }
    }
    st.reallocateIndexes();
    st.fireTableDataChanged();
  }

  /**
   * Replaces the whole SQL table with MainC.priorig by deleting every row and then inserting each
   * record. mainlist is swapped to priorig so that size() and get() walk the full list, and it is
   * restored afterwards.
   */
  public void saveall(Statement s) throws SQLException{
    Vector v = mainlist;
    mainlist = MainC.priorig;
    s.execute(sqle);
    for(int i = 0; i < size(); i++){
      PriRec b = get(i);
      s.execute(sqls + b.id + "," + b.dodid + ",'" + b.datum.d() +
                "','" + b.cislo.replace("'", "''") + "');");
    }
    mainlist = v;
  }

  public PriRec findid(int id){
    int n = size();
    for(int i = 0; i < n; i++)
      if(get(i).id == id) return get(i);
    return null;
  }

  // searches v by temporarily using it as mainlist
  public PriRec findid(int id, Vector v){
    Vector vv = mainlist;
    mainlist = v;
    PriRec rec = findid(id);
    mainlist = vv;
    return rec;
  }

  /**
   * Returns the record with the highest positive id in priorig, or a fresh PriRec with an empty
   * number when there is none; addgenrec increments that number.
   */
  public PriRec countmaxrec(){
      Vector v = MainC.priorig;
      PriRec prmax = new PriRec();
      int i = v.size();
      int max = 0;
      for(int n = 0; n < i; n++){
        if(((PriRec)v.get(n)).id > max){
          max = ((PriRec)v.get(n)).id;
          prmax = (PriRec)v.get(n);
        }
      }
      return prmax;
    }


  /**
   * Rewrites the DBF file with every record in MainC.priorig. The field definitions are read from
   * the existing file first, so the layout stays the same. Values go into positions 0 to 3 in rown
   * order.
   */
  public void writetobackup(){
    try {
      DBFReader dbfreadr = new DBFReader(fname);
      int fcount = dbfreadr.getFieldCount();
      JDBField[] fields = new JDBField[fcount];
      int i = 0;
      for(i = 0; i < fcount; i++){
        fields[i] = dbfreadr.getField(i);
      }
      dbfreadr.close();
      DBFWriter dbfwriter = new DBFWriter(fname, fields);
        // One array is reused for all records; each addRecord call writes its current contents.
        Object[] concent = new Object[fcount];
        Vector v = mainlist;
        mainlist = MainC.priorig;
        for(i = 0; i < size(); i++){
          concent[0] = new Integer(get(i).id);
          concent[1] = new Integer(get(i).dodid);
          concent[2] = get(i).datum.orig;
          concent[3] = get(i).cislo;
          dbfwriter.addRecord(concent);
      }
      mainlist = v;
      dbfwriter.close();
    } catch (JDBFException e) { e.printStackTrace(); }
  }


  /**
   * Copies each value only when it has the expected type, so a null or mistyped field leaves the
   * PriRec default (0, a new MyDate or an empty string).
   */
  static void convertrectorow(PriRec rad, Object[] data){
    int i = 0;
    if(data[i] instanceof Number) rad.id = ((Number)data[i]).intValue();
    i++;
    if(data[i] instanceof Number) rad.dodid = ((Number)data[i]).intValue();
    i++;
    if(data[i] instanceof Date) rad.datum = new MyDate((Date)data[i]);
    i++;
    if(data[i] instanceof String) rad.cislo = new String((String)data[i]);
  }

  /**
   * Loads mainlist from the DBF file, first extracting the file from the data archive when it
   * cannot be opened. The program exits with status 1 on FileNotFoundException and status 2 on any
   * other IOException.
   */
  public void importall() throws JDBFException {
    try{
      new DBFReader(fname).close();
    } catch(Exception e){
      // data file missing: extract it from the data archive
      try {
        ZipInputStream in = MainC.getzipstream(MainC.pwd() + "/data/" + MainC.datazip, entryname);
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
      PriRec rad = new PriRec();
      Object[] dbfdata = dbfreadr.nextRecord();
      // An empty record ends reading, even if more records follow.
      if(dbfdata.length < 1) break;
      convertrectorow(rad, dbfdata);
      mainlist.add(rad);
    }
    MainC.jidt.reallocateIndexes();
    dbfreadr.close();
  }

} //end PriBook
