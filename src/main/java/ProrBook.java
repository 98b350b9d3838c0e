/*
 * Keeps the rows of the PRODEJKA_TELO table as ProrRec objects in mainlist, which a table view
 * reads through size() and get(). The full set lives in the shared MainC.prororig Vector, and
 * readall(int) narrows mainlist to the lines of one header. saveall, writetobackup and delprod
 * briefly point mainlist at MainC.prororig so size() and get() walk the full set, then restore it.
 * When MainC.server() is true, changes are also sent to the SQL database through MainC.sqlf.
 * importall loads the DBF copy under data, first extracting it from the data zip if it can't be
 * opened.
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
import java.util.Vector;
import java.util.zip.ZipInputStream;

import javax.swing.JTable;

public class ProrBook {
  String tablename="PRODEJKA_TELO";  
  Vector mainlist=new Vector();
  Statement sta;
  ResultSet rs;
  String sql="SELECT * FROM "+tablename;
  /**
   * Column names in table order. converttoelement reads by these names, and the INSERT strings
   * list values in this same order, so the two must stay aligned.
   */
  String[] rown={"ID","HLAVICKA_ID","JIDLO_ID","MNOZSTVI","CENA","ULOZENO"};
  String sqls="INSERT INTO "+tablename+" VALUES (";
  String sqle="DELETE FROM "+tablename;

  String   entryname="prodr.dbf";
  /**
   * Path of the DBF copy that importall reads and writetobackup writes.
   */
  String   fname=MainC.pwd()+"/data/"+entryname;


  public int size() {return mainlist.size();}

  public void readall() throws SQLException {
             // Queries the whole table and replaces mainlist with a fresh Vector, so the result
             // holds every row, not just the lines of one header.
             sta=MainC.con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
             rs = sta.executeQuery(sql);
             mainlist=new Vector();
             while (rs.next()) mainlist.add(converttoelement());
  	}

  /**
   * Builds a record from the row rs is currently on, so it is only valid while readall's loop has
   * rs positioned on a row.
   */
  ProrRec converttoelement() throws SQLException {
    ProrRec br=new ProrRec();
    br.id = rs.getInt(rown[0]);
    br.hlavid=rs.getInt(rown[1]);
    br.jidid=rs.getInt(rown[2]);
    br.mnoz=rs.getDouble(rown[3]);
    br.cena=rs.getDouble(rown[4]);
    br.ulozeno = rs.getInt(rown[5]);
    return br;
    }

  public ProrRec get(int i) {return (ProrRec)mainlist.get(i);}
  public void set(int i, ProrRec r) {mainlist.set(i,r);}


  /**
   * Largest id in MainC.prororig, or 0 when it is empty. Ids come from the full set, not the
   * filtered mainlist.
   */
  public int countmax() {
    int n,i,max=0;
    Vector v=MainC.prororig;
    i=v.size();
    for (n=0;n<i;n++) if (((ProrRec)v.get(n)).id>max) max=((ProrRec)v.get(n)).id;
    return max;
    }
  /**
   * The new id is one above the largest existing id, e.g. ids 3 and 7 give 8. The cena argument is
   * a unit price and the stored cena is the line total: 12.5 with mnoz 2 stores 25.0.
   */
  public void addrec(int pid, int jid, double mnoz, double cena, JTable jt, Table jit)
    {
    ProrRec srec=new ProrRec();

    srec.id=countmax()+1;
    srec.hlavid=pid;
    srec.jidid=jid;
    srec.mnoz=mnoz;
    srec.cena=cena*mnoz;
    mainlist.add(srec);
    // When mainlist is the very same Vector as MainC.prororig, a second add would list the record
    // twice.
    if (mainlist!=MainC.prororig) MainC.prororig.add(srec);

    if (MainC.server()) MainC.sqlf.scom(sqls+srec.id+","+srec.hlavid+","+srec.jidid+","+srec.mnoz+","+srec.cena+","+srec.ulozeno+");");
    jit.reallocateIndexes();
    jit.fireTableRowsInserted(size()-1,size()-1);

    // Scrolls jt to the last row, where the new record was appended.
    Rectangle aaa=jt.getCellRect(size()-1,0,true);
    jt.scrollRectToVisible(aaa);
    }

    /**
     * Deletes the line whose ID is in column 0 of t's selected row, and does nothing when no row
     * is selected. A line with ulozeno 1 is kept: a dialog naming its food item is shown and the
     * method returns before any list or database change.
     */
    public void delrec(JTable t,Table st)
    {
    int a,i=0,n;
    JidRec jr;

    i=t.getSelectedRow();
    if (i<0) return;

    n=new Integer(t.getValueAt(i,0).toString()).intValue();
    for (a=0;a<(mainlist.size());a++)
      if (n==get(a).id) {
        if (get(a).ulozeno==1) {
          jr=MainC.jid.findid(get(a).jidid,MainC.jidorig);
          MainC.dialog(380,85,MainC.text(11),MainC.text(12),MainC.text(13)+jr.nazev,MainC.text(12),MainC.text(14),"images/ok_sm.gif","images/star.gif",MainC.tbar2.vydej);
          return;
          }
        // The break is needed because removal shifts later elements down.
        mainlist.remove(a);
        break;
        }
    // The database delete is keyed on ID, using n read from the table cell.
    if (MainC.server()) {String[] del=new String[2];del[0]=tablename;del[1]=rown[0]+" = "+n;MainC.sqlf.scom(1,del);}
    st.reallocateIndexes();
    st.fireTableDataChanged();
    a=0;
    // Only the first record in MainC.prororig with that id is removed.
    while ((a<MainC.prororig.size())) {
      if (n==((ProrRec)MainC.prororig.get(a)).id)
        {MainC.prororig.remove(a);return;}
      a++;
      }
    }



  /**
   * Deletes all rows through s, then inserts every record of MainC.prororig, not just the filtered
   * mainlist, which is restored at the end.
   */
  public void saveall(Statement s) throws SQLException {
            int i;
            ProrRec b;
            Vector v=mainlist;
            mainlist=MainC.prororig;
            s.execute(sqle); //vymaz vsechno
            for (i=0;i<size();i++) {
              b=get(i);
              s.execute(sqls+b.id+","+b.hlavid+","+b.jidid+","+b.mnoz+","+b.cena+","+b.ulozeno+");");
              }
           mainlist=v;
  	  }

// Tohle nacte polozky, ktere maji dane id hlavicky
 public void readall(int hlavid)
   {   
   int i;
   // Records are added by reference, not copied, so edits made through get() also change the full
   // set.
   Vector newmainlist=new Vector();
   mainlist=MainC.prororig;
   for (i=0;i<size();i++) if (get(i).hlavid==hlavid) newmainlist.add(get(i));
   mainlist=newmainlist;
   return ;
   }

  /**
   * Takes the field layout from the existing DBF at fname, so that file must already exist. It
   * then writes fname anew with one record per entry of MainC.prororig.
   */
  public void writetobackup() {
    DBFReader dbfreadr;
    DBFWriter dbfwriter;
    JDBField[] fields;
    int fcount;
    int i;
    Object[] concent;
    Vector v;
    
    try {
        dbfreadr = new DBFReader(fname);
        fcount=dbfreadr.getFieldCount();
        fields = new JDBField[fcount];
        for (i=0;i<fcount;i++) fields[i]=dbfreadr.getField(i);
        dbfreadr.close();
        
        dbfwriter = new DBFWriter(fname, fields);
        // One array is reused for every record and filled by field position in rown order.
        concent=new Object[fcount];
        v=mainlist;
        mainlist=MainC.prororig;
        for (i=0;i<size();i++) {
            concent[0]=new Integer(get(i).id);
            concent[1]=new Integer(get(i).hlavid);
            concent[2]=new Integer(get(i).jidid);
            concent[3]=new Double(get(i).mnoz);
            concent[4]=new Double(get(i).cena);
            concent[5]=new Integer(get(i).ulozeno);
            dbfwriter.addRecord(concent);
            }
        mainlist=v;
        dbfwriter.close();
        }
      catch(JDBFException e) {
         e.printStackTrace();
        }
    }


  /**
   * Copies six values into rad by position. A slot that isn't a Number leaves that field
   * unchanged, but the index still advances so later values keep their places. data must hold at
   * least six elements.
   */
  static void convertrectorow(ProrRec rad,Object[] data)
    {
    int i=0;
    // Idecka
    if (data[i] instanceof Number) {i++;rad.id=((Number)data[i-1]).intValue();} else i++;
    if (data[i] instanceof Number) {i++;rad.hlavid=((Number)data[i-1]).intValue();} else i++;
    if (data[i] instanceof Number) {i++;rad.jidid=((Number)data[i-1]).intValue();} else i++;
    if (data[i] instanceof Number) {i++;rad.mnoz=((Number)data[i-1]).doubleValue();} else i++;
    // Ceny a specialni znaky
    if (data[i] instanceof Number) {i++;rad.cena=((Number)data[i-1]).doubleValue();} else i++;
    if (data[i] instanceof Number) {i++;rad.ulozeno=((Number)data[i-1]).intValue();} else i++;
    }

  public void importall() throws JDBFException {
        DBFReader dbfreadr;
        int i;
        ProrRec rad;

        Object[] dbfdata;
        // Opening and closing the reader only checks that the file can be read. On any failure,
        // entryname is extracted from the data zip to fname, and the process exits with status 1
        // if the zip is missing or 2 on other I/O errors.
        try {dbfreadr = new DBFReader(fname); dbfreadr.close();}
          catch (Exception e) {
            try {ZipInputStream in=MainC.getzipstream(MainC.pwd()+"/data/"+MainC.datazip,entryname);
              MainC.copystream(in,fname);
              in.close();
              } catch (FileNotFoundException e1) {e1.printStackTrace();System.exit(1);}
                catch (IOException e1) {e1.printStackTrace();System.exit(2);}
            }
        dbfreadr = new DBFReader(fname);
        // mainlist is replaced, so records loaded earlier are dropped.
        i=0;mainlist=new Vector();
        while(dbfreadr.hasNextRecord())
          {
          i++;
          rad = new ProrRec();
          dbfdata = dbfreadr.nextRecord();
          // An empty record ends the load.
          if (dbfdata.length<1) break;
          convertrectorow(rad,dbfdata);
          mainlist.add(rad);
          }

        MainC.jidt.reallocateIndexes();
        dbfreadr.close();
        }

    // smazat polozky prijmu
  public void delprod(int id) {
    // Removes every line of header id from mainlist, then from MainC.prororig, then from the
    // database in server mode. After a removal, i and size step back so the element that slid into
    // slot i is checked: with hlavid 5,5,3 and id 5, both leading records go.
    ProrRec pr=null;
    int size=size(),i;

    for (i=0;i<size;i++) {
      pr=get(i);
      if (pr.hlavid==id) {mainlist.remove(i);i--;size--;}
      }

    Vector v=mainlist;
    mainlist=MainC.prororig;
    size=size();
    for (i=0;i<size;i++) {
      pr=get(i);
      if (pr.hlavid==id) {mainlist.remove(i);i--;size--;}
      }
    mainlist=v;

    if (MainC.server()) {
      String[] del=new String[2];del[0]=tablename;del[1]=rown[1]+" = "+id;MainC.sqlf.scom(1,del);
      }
    }
  }
