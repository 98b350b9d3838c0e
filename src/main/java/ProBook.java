/*
 * Loads records of id, odbid, date and number either from a database table through readall or from
 * a DBF file through importall. The records shown in the table are kept in mainlist and the full
 * set in MainC.proorig. Changes go out as SQL commands through MainC.sqlf when MainC.server() is
 * true, or by rewriting the DBF file through writetobackup. New records get the id after the
 * largest in MainC.proorig, and delrec refuses to delete a record still referenced by an item in
 * MainC.prororig. Several methods swap another vector into mainlist so that size, get and findid
 * work over it, then put mainlist back.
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

/**
 * keeps the records shown in the table in mainlist, while MainC.proorig holds the full set.
 * Filters and new ids work from that full set.
 */
public class ProBook
{
  String tablename = "PRODEJKA_HLAV";
  Vector mainlist = new Vector();
  Statement statement;
  ResultSet resultSet;
  String selectSql = "SELECT * FROM " + tablename;
  /**
   * Column names in table order; readall reads by these names, and the insert statements list
   * their values in this same order.
   */
  String[] rown = new String[] {"PRODEJKA_ID", "ODBERATEL_ID", "DATUM", "CISLO"};
  String insertPrefix = "INSERT INTO " + tablename + " VALUES (";
  String deleteSql = "DELETE FROM " + tablename;

  String entryname = "prodh.dbf";
  /**
   * The DBF file sits in the data folder under MainC.pwd(); importall extracts it from the data
   * zip when it cannot be opened.
   */
  String fname = MainC.pwd() + "/data/" + entryname;
  
  public int size()
  {
    return mainlist.size();
  }
  
  public void readall() throws SQLException
  {
    // The result set is kept in a field because converttoelement reads the current row from it.
    statement = MainC.con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
    resultSet = statement.executeQuery (selectSql);
    // A new vector replaces the old one, so a caller still holding the old mainlist keeps its old
    // contents.
    mainlist = new Vector();    
    while( resultSet.next())
    {
      mainlist.add(converttoelement());
    }    
  }

  /**
   * Reads the row the cursor is on, by the column names in rown, so it only works while readall is
   * stepping through resultSet.
   */
  ProRec converttoelement() throws SQLException
  {
    ProRec br;
    br = new ProRec();
    br.id  = resultSet.getInt(rown[0]);
    br.odbid = resultSet.getInt(rown[1]);
    br.datum = new MyDate(resultSet.getDate(rown[2]));
    br.cislo = resultSet.getString(rown[3]);
    return br;
  }
    
  public ProRec get(int i)
  {
    return (ProRec)mainlist.get(i);
  }
  public void set(int i, ProRec rec)
  {
    mainlist.set(i, rec);
  }

  /**
   * Returns the largest id in MainC.proorig, or 0 when the list is empty or has no positive id;
   * for ids 3, 7 and 5 it returns 7, and addrec then uses 8.
   */
  public int countmax()
  {
    Vector p = MainC.proorig;
    int i;
    int mid=0;
    
    int n = p.size();

      for(i = 0; i < n; i++)
      {
        if(((ProRec)p.get(i)).id > mid)
        {
          mid = ((ProRec)p.get(i)).id;
        }
      }
    return mid;
  }
  /**
   * Same scan as countmax, but returns the record holding the largest id; on equal ids the first
   * one wins, and with no id above 0 a new ProRec with an empty number is returned.
   */
  public ProRec countmaxrec()
  {
    Vector p = MainC.proorig;
    ProRec pr = new ProRec();
    int i;
    int mid=0;
    
    int n = p.size();

      for(i = 0; i < n; i++)
      {
        if(((ProRec)p.get(i)).id > mid)
        {
          mid = ((ProRec)p.get(i)).id;
          pr = (ProRec)p.get(i);
        }
      }
    return pr;
  }

  /**
   * Builds a record with the next free id, takes its odbid from column 0 of the row selected in
   * tab (0 when tab is null or no row is selected), and uses numstr as its number when one is
   * given.
   */
  public void addrec(JTable tab, JTable tabh, Table tableh, String numstr)
  {
    Rectangle aaa = null;
    int row = -1;
    if(tab != null)    
    {
      row = tab.getSelectedRow();
    }
    
    int kl = 0;
    if(row >= 0)
    {
      // Column 0 of tab must hold integer text, or the parse throws NumberFormatException.
      kl = new Integer(tab.getValueAt(row, 0).toString()).intValue();    
    }

    ProRec pr = new ProRec();

    pr.id = countmax()+1;

    pr.odbid = kl;
    if(numstr!=null)
    {
      pr.cislo = numstr;      
    }

    mainlist.add(pr);
    
    // The record is also put into the full list, so the next countmax sees its id and does not
    // hand the same id out twice.
    if(findid(pr.id, MainC.proorig) == null)
    {
      MainC.proorig.add(pr);
    }


    if(MainC.server())
    {
      // Single quotes in the number are doubled so the SQL literal stays closed; O'K is sent as
      // 'O''K'.
      String addk = pr.id + "," + pr.odbid +",'" + pr.datum.d()  + "','" + pr.cislo.replace("'", "''") + "');";
      MainC.sqlf.scom(insertPrefix + addk);
    }

    // add appended the record last, so the view is told about the final row only and then scrolled
    // to it.
    tableh.reallocateIndexes();
    tableh.fireTableRowsInserted(size()-1, size()-1);
    aaa = tabh.getCellRect(size()-1, 0, true);
    tabh.scrollRectToVisible(aaa);
  }
  
  /**
   * Deletes the record whose id is in column 0 of the selected row of tabh; nothing happens when
   * no row is selected.
   */
  public void delrec(JTable tabh, Table tableh, Vector returned)
  {
    int k = 0;
    int row = 0;
    row = tabh.getSelectedRow();

    if(row < 0)
    {
      return;
    }
    else
    {
      k = new Integer(tabh.getValueAt(row, 0).toString()).intValue();
    }

    // a header that still has item rows must not be deleted
    for(int i=0; i<MainC.prororig.size(); i++)
    {
      ProrRec pro = (ProrRec)MainC.prororig.get(i);
      if(pro.hlavid == k)
      {
        // The first item that matches shows a message dialog and ends the method before anything
        // is removed.
        MainC.dialog(380,85,MainC.text(15),MainC.text(16),MainC.text(17),"",MainC.text(18),"images/ok_sm.gif","images/star.gif",null);
        return;
      }
    }
    
    // Only the first record with this id is removed from mainlist.
    for(int i=0; i<mainlist.size(); i++)
    {
      if(k == get(i).id)
      {
        mainlist.remove(i);
        break;
      }
    }
    
    if(MainC.server())
    {
      String kud = tablename;
      String kde = rown[0] + " = " + k;
      String[] sql = new String[] {kud, kde};
      // Command code 1 is passed with the table name and a condition on the id column; for id 12
      // the condition is PRODEJKA_ID = 12.
      MainC.sqlf.scom(1, sql);
    }
    
    tableh.reallocateIndexes();
    tableh.fireTableDataChanged();
  
    // After the view is refreshed, at most one record with this id is also removed from the passed
    // vector.
    for(int i=0; i<returned.size(); i++)
    {
      if(k == ((ProRec)returned.get(i)).id)
      {
        returned.remove(i);
        return;
      }
    }        
  }
  
  /**
   * Rebuilds mainlist from MainC.proorig with the records whose number or deur date text contains
   * hledat, ignoring case. An empty hledat keeps every record; ab matches the number XAB1.
   */
  public void filter(Table tableh, String hledat)
  {
    mainlist = new Vector();    
       
    int n=MainC.proorig.size();
    for(int i=0; i<n; i++)
    {
      ProRec rec = (ProRec)MainC.proorig.get(i);
      if((rec.cislo.toUpperCase().indexOf(hledat.toUpperCase()) >= 0) || ((rec.datum.deur().toUpperCase().indexOf(hledat.toUpperCase())) >= 0))
      {       
        mainlist.add(rec);    
      }
    }
    tableh.reallocateIndexes();
    tableh.fireTableDataChanged();        
  }

  /**
   * Like filter, but it scans MainC.priorig, matches on the number only, also requires odbid to
   * equal kod, and notifies a PriTable.
   */
  public void filter1(PriTable tableh, String hledat, int kod)
  {
    mainlist = new Vector();
    
    int n=MainC.priorig.size();
    for(int i=0; i<n; i++)
    {
      ProRec rec = (ProRec)MainC.priorig.get(i);
      if((rec.cislo.toUpperCase().indexOf(hledat.toUpperCase()) >= 0) && (rec.odbid == kod))
      {       
        mainlist.add(rec);    
      }
    }
    tableh.reallocateIndexes();
    tableh.fireTableDataChanged();        
  }

  /**
   * afterwards the table holds exactly the records in MainC.proorig, in list order.
   */
  public void saveall(Statement statement) throws SQLException
  {
    statement.execute(deleteSql);
    for(int i=0; i<MainC.proorig.size(); i++)
    {
      ProRec pr = (ProRec)MainC.proorig.get(i);
      // Values follow rown order and quotes in the number are doubled, as in the statement addrec
      // sends.
      String adds = insertPrefix + pr.id + "," + pr.odbid +",'" + pr.datum.d()  + "','" + pr.cislo.replace("'", "''") + "');";
      statement.execute(adds);
    }
  }

  /**
   * Adds a record numbered after the record with the largest id, with the trailing digits of its
   * number raised by one.
   */
  public void addgenrec(JTable tab, JTable tabh, Table tableh)
  {
    String numstr = countmaxrec().cislo;

    // increment the trailing digits of the number of the newest record
    String istr = "";
    int i;
    // Walks back from the end to the last non-digit; i ends at -1 when every character is a digit.
    for(i = numstr.length()-1; i >= 0; i--)
    {
      if(   (numstr.charAt(i) < '0') ||
            (numstr.charAt(i) > '9'))
      {
        break;
      }
    }
    // With no trailing digits a 1 is appended, so AB becomes AB1 and an empty number becomes 1.
    if(i == numstr.length()-1)
    {
      numstr = numstr + 1;
    }
    else
    {
      // The digit run is parsed and raised by one, so F19 gives F20 and 99 gives 100. A run beyond
      // the int range throws NumberFormatException.
      int jj = new Integer(numstr.substring(i+1)).intValue();
      istr = ""+ (jj+1);        
      numstr = numstr.substring(0, i+1);
      numstr += istr;
    }
    
    addrec(tab, tabh, tableh, numstr);
  }

  /**
   * Linear search of mainlist; returns the first record with this id, or null.
   */
  public ProRec findid(int id)
  {
    int n = size();
    for (int i=0; i<n; i++)
    {
      if(get(i).id == id)
      {
        return get(i);
      }
    }
    return null;
  }
  /**
   * searches nlist by swapping it in as mainlist for the one-argument findid. mainlist is put back
   * before returning.
   */
  public ProRec findid(int id, Vector nlist)
  {
    Vector nl = mainlist;
    mainlist = nlist;
    ProRec ret = findid(id);
    mainlist = nl;
    return ret;
  }

  /**
   * Rewrites the DBF file with every record of MainC.proorig, reusing the field definitions read
   * from the existing file. The file must therefore exist and have at least four fields, in the
   * order id, odbid, date, number.
   */
  public void writetobackup()
  {
    try
    {
      DBFReader dbfReader = new DBFReader(fname);
      int fn = dbfReader.getFieldCount();
      JDBField[] jfields = new JDBField[fn];
      int i = 0;
      for(i=0; i<fn; i++)
      {
        jfields[i] = dbfReader.getField(i);
      }
      // The reader is closed before a writer is opened on the same path.
      dbfReader.close();
      
      DBFWriter dbfWriter = new DBFWriter(fname, jfields);
      
      Object[] objs = new Object[fn];
      // mainlist is swapped for the full list so that size and get walk MainC.proorig; it is
      // restored before the writer closes.
      Vector nlist = mainlist;
      mainlist = MainC.proorig;
      
      for(i = 0; i<size(); i++)
      {
        objs[0] = new Integer(get(i).id);
        objs[1] = new Integer(get(i).odbid);
        // The date is written as the Date object held in MyDate's orig field, not as formatted
        // text.
        objs[2] = get(i).datum.orig;
        objs[3] = get(i).cislo;
        
        dbfWriter.addRecord(objs);
      }

      mainlist = nlist;
      dbfWriter.close();
    }
    catch (JDBFException ex)
    {
      // Failures are only printed, so the caller is not told that the file was not rewritten.
      ex.printStackTrace();
    }
  }
  
  /**
   * Fills rec from one DBF row by position: id, odbid, date and number. A null or a value of
   * another type leaves that field at its default.
   */
  static void convertrectorow(ProRec rec, Object objects[])
  {
    int i = 0;
    
    if(objects[i] instanceof Number)
    {
      rec.id = ((Number)objects[i]).intValue();
    }
    i++;
    
    if(objects[i] instanceof Number)
    {
      rec.odbid = ((Number)objects[i]).intValue();
    }
    i++;
    
    if(objects[i] instanceof Date)
    {
      rec.datum = new MyDate((Date)objects[i]);
    }
    i++;
    
    if(objects[i] instanceof String)
    {
      rec.cislo = new String( (String)objects[i]);
    }
  }

  /**
   * Loads mainlist from the DBF file, first extracting the file from the data zip when it cannot
   * be opened. A FileNotFoundException during extraction ends the program with status 1, and
   * another I/O error with status 2.
   */
  public void importall() throws JDBFException
  {
    try
    {
      DBFReader dbfReader = new DBFReader(fname);
      dbfReader.close();
    }
    catch(Exception ex)
    {
      try
      {
        ZipInputStream zis = MainC.getzipstream(MainC.pwd() + "/data/" + MainC.datazip, entryname);
        MainC.copystream(zis, fname);
        zis.close();
      }
      catch(FileNotFoundException e)
      {
        e.printStackTrace();
        System.exit(1);
      }
      catch(IOException e)
      {
        e.printStackTrace();
        System.exit(2);
      }
    }
    DBFReader dbfReader = new DBFReader(fname);
    
    int irec = 0;
    
    mainlist = new Vector();
    
    while(dbfReader.hasNextRecord()) 
    {
      irec++;
      ProRec rec = new ProRec();
      Object[] objects = dbfReader.nextRecord();
      // A record with no values ends reading early.
      if(objects.length < 1)
      {
        break;
      }
      
      convertrectorow(rec, objects);
      
      mainlist.add(rec);
    }
    MainC.jidt.reallocateIndexes();
    dbfReader.close();
  }
}
