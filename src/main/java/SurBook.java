/*
 * Keeps the working list of raw-material records (SurRec) that the Swing table shows, next to the
 * shared master list MainC.surorig, and syncs both with an SQL table and a DBF backup file.
 * Records load from the database through readall or from the DBF through importall, which first
 * restores the file from the data zip if it cannot be opened. saveall and writetobackup write the
 * master list by swapping it into mainlist for the duration of the loop. Add, delete and filter
 * change mainlist and surorig and then refresh the table model. uzaverkatest sets MainC.uzaverfail
 * when it finds priceless lines up to the closing date, and uzaverka moves those lines into the
 * archive and recalculates stock.
 */
import com.svcon.jdbf.DBFReader;
import com.svcon.jdbf.DBFWriter;
import com.svcon.jdbf.JDBFException;
import com.svcon.jdbf.JDBField;

import java.awt.Container;
import java.awt.Rectangle;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.zip.ZipInputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;

public class SurBook {
    /**
     * The SQL strings below are built from this name when the object is constructed, so changing
     * the field later does not change them.
     */
    String tablename = "SUROVINA";
    Vector mainlist=new Vector();
    Statement sta;
    ResultSet rs;
    String sql = "SELECT * FROM "+tablename;
    /**
     * Column names in table column order: converttoelement reads values by these names, and addrec
     * and saveall insert values in this same positional order, so the order must match the table.
     */
    String[] rown = {"SUROVINA_ID","SUROVINA_KOD","SUROVINA_NAZEV","CENA","MERNA_JEDNOTKA","SLOZENA"};
    /**
     * INSERT prefix only; callers append the values and the closing parenthesis.
     */
    String sqls="INSERT INTO "+tablename+" VALUES (";
    /**
     * Has no WHERE clause, so it removes every row of the table.
     */
    String sqle="DELETE FROM "+tablename;

    String entryname="surovina.dbf";
    /**
     * The DBF backup lives in the data folder under the program's working directory.
     */
    String fname=MainC.pwd()+"/data/"+entryname;

    int count;

    public int size() {
        return mainlist.size();
    }
    // ------------------------------------------------------------
    public void readall()  throws SQLException {
        // The statement and result set are kept in fields because converttoelement reads the
        // current row of rs while this loop advances it.
        sta = MainC.con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
        rs = sta.executeQuery(sql);
        // A new Vector replaces the old contents; surorig is not touched here.
        mainlist = new Vector();
        while (rs.next()) {
            mainlist.add(converttoelement());
        }
    }
    // --------------------------------------------------------------------
    SurRec converttoelement() throws SQLException {
        SurRec sr = new SurRec();

        sr.id = rs.getInt(rown[0]);
        sr.kod = rs.getString(rown[1]);
        sr.nazev = rs.getString(rown[2]);
        sr.cena = rs.getDouble(rown[3]);
        sr.mj = rs.getString(rown[4]);
        sr.sloz = rs.getInt(rown[5]);
        return sr;
    }
    // --------------------------------------------------------
    public SurRec get(int i) {
        return (SurRec) mainlist.get(i);
    }
    // --------------------------------------------------
    public void set(int i, SurRec r) {
        mainlist.set(i, r);
    }
    // -------------------------------------------------
    public int countmax() {
        Vector v = MainC.surorig;
        int i = v.size();
        int max = 0;
        for (int n = 0; n < i; n++) {
            if (((SurRec) v.get(n)).id > max) {
                max = ((SurRec) v.get(n)).id;
            }
        }
        return max;
    }
    //----------------------------------------------
    public void addrec() {
        SurBook b = MainC.sur;
        SurTable t = MainC.surt;
        JTable jt = MainC.surjt;

        // A new record starts with empty strings, zero price and sloz 0, which marks a plain raw
        // material.
        SurRec sr = new SurRec();

        sr.id = countmax() + 1;
        mainlist.add(sr);
        // When mainlist is the same Vector as surorig, the add above has already put the record
        // there, and this lookup keeps it from being added twice.
        if (findid(sr.id,MainC.surorig)==null)      // pridavam zaznam
        MainC.surorig.add(sr);
        // Indexes are rebuilt before the insert event so the table can map the new last row.
        t.reallocateIndexes();
        t.fireTableRowsInserted(b.size() - 1, b.size() - 1);

        // Scrolls the table to the new last row so the user can fill it in.
        Rectangle aaa = jt.getCellRect(b.size() - 1, 0, true);
        jt.scrollRectToVisible(aaa);
        // The row is inserted right away with the default values, and later edits go to the server
        // separately.
        if (MainC.server()) MainC.sqlf.scom(sqls + sr.id + ",'" + sr.kod + "','" + sr.nazev + "'," + sr.cena + ",'" + sr.mj + "'," + sr.sloz + ");");


    }
    //------------------------------------------------------
    public void delrec() {
                // Deletes the record behind the selected table row unless another record refers to
                // it. Each check below shows a dialog naming the referencing record and returns,
                // so the record is only removed when none match.
                JTable t=MainC.surjt;
                SurTable st=MainC.surt;
       int i = 0;
        i = t.getSelectedRow();
        // getSelectedRow gives -1 when nothing is selected, and then nothing happens.
        if (i< 0 ) return;
        // The id is taken from the text of column 0 of the selected row, so that column must hold
        // a number.
        int n=new Integer(t.getValueAt(i,0).toString()).intValue();
        // prohledani jidelniho listku
        for (int ii=0;ii<MainC.sujorig.size();ii++) {
          SujRec sj=(SujRec) MainC.sujorig.get(ii);
          if (sj.surovinaid==n) {
               JidRec jid=MainC.jid.findid(sj.jidloid,MainC.jidorig);
               MainC.dialog(480,85,MainC.text(19), MainC.text(20), MainC.text(21)+jid.nazev,"",MainC.text(22),
                    "images/ok_sm.gif", "images/star.gif",MainC.del);
               return;
            }
          }
          // prohledani skladeb 'cast'
          for (int ii=0;ii<MainC.slsorig.size();ii++) {
            SlsRec sls=(SlsRec) MainC.slsorig.get(ii);
                if (sls.castid==n) {
            SurRec sr=MainC.sur.findid(sls.celekid,MainC.surorig);
           MainC.dialog(480,85,MainC.text(23), MainC.text(24), MainC.text(25)+sr.nazev,"",MainC.text(26),
                 "images/ok_sm.gif", "images/star.gif", MainC.tbar.sloz);
                return;
                }
          }
          // prohledani skladeb 'celek'
          for (int ii=0;ii<MainC.slsorig.size();ii++) {
            SlsRec sls=(SlsRec) MainC.slsorig.get(ii);
               if (sls.celekid==n) {
                MainC.sur.findid(sls.celekid,MainC.surorig);
              MainC.dialog(480,85,MainC.text(27), MainC.text(28), MainC.text(29),"",MainC.text(30),
                 "images/ok_sm.gif", "images/star.gif", MainC.tbar.sloz);
              return;
            }
          }
          // prijemky
           for (int ii=0;ii<MainC.prrorig.size();ii++) {
           PrrRec pri=(PrrRec) MainC.prrorig.get(ii);
           if (pri.surid==n) {
             PriRec prih=MainC.pri.findid(pri.hlavid,MainC.priorig);
             MainC.dialog(480,85,MainC.text(31), MainC.text(32), MainC.text(33)+prih.cislo,"",MainC.text(34),
                "images/ok_sm.gif", "images/star.gif", MainC.tbar2.dokl);
             return;
           }
          }
           // skladovani
          for (int iii = 0; iii < MainC.sta.size(); iii++) {
            StaRec sta = MainC.sta.get(iii);
            if (sta.surid == n && sta.mnoz != 0) {
              MainC.dialog(480,85,MainC.text(35), MainC.text(36), MainC.text(37)+MainC.numero(sta.mnoz),"",MainC.text(38),
                "images/ok_sm.gif", "images/star.gif", MainC.tbar2.dokl);
              return;
            }
          }
        // Only the first record with a matching id is removed from the working list.
        for (int i1 = 0; i1 < mainlist.size(); i1++) {

            if (n == (get(i1)).id) {
                mainlist.remove(i1);
                break;
            }
        }

        st.reallocateIndexes();
        st.fireTableDataChanged();
        if (MainC.server()) {
            // Server delete condition takes the form "SUROVINA_ID = n".
            String del[] = {tablename, rown[0]+" = "+n};
            MainC.sqlf.scom(1, del);
        }
        // vymazani také z archivního souboru
        for (int i1 = 0; i1 < MainC.surorig.size(); i1++) {

            if (n == ((SurRec) MainC.surorig.get(i1)).id) {
                MainC.surorig.remove(i1);
                break;
            }
        }

        MainC.sta.delsurid(n);
    }
    //--------------------------------------------------------------
   public void filter() {
        SurTable st=MainC.surt;
        mainlist = new Vector();
        int n = MainC.surorig.size();
        for (int i = 0; i < n; i++) {
           SurRec sr = (SurRec) MainC.surorig.get(i);
            if (sr.nazev.toUpperCase().indexOf(MainC.surf.getText().toUpperCase()) >= 0
           || sr.kod.toUpperCase().indexOf(MainC.surf.getText().toUpperCase()) >= 0)
                mainlist.add(sr);
        }
        st.reallocateIndexes();
        st.fireTableDataChanged();
    }
     //-------------------------------------------------------------------------------
// zápis všeho z knihy do db
    public void saveall(Statement s) throws SQLException {
        // mainlist is pointed at surorig so that size() and get() walk the master list, and it is
        // put back after the loop.
        Vector v = mainlist;
        mainlist = MainC.surorig;
        // The table is emptied first, so the master list replaces the whole table contents.
        s.execute(sqle);
        // One prepared statement with six placeholders, filled in rown order for each record.
        PreparedStatement ps = s.getConnection().prepareStatement(sqls + "?,?,?,?,?,?);");
        for (int i = 0; i < size(); i++) {
            SurRec b = get(i);
            ps.setInt(1, b.id);
            // String.valueOf turns a null field into the text "null" instead of passing a SQL
            // NULL.
            ps.setString(2, String.valueOf(b.kod));
            ps.setString(3, String.valueOf(b.nazev));
            ps.setDouble(4, b.cena);
            ps.setString(5, String.valueOf(b.mj));
            ps.setInt(6, b.sloz);
            ps.execute();
        }
        ps.close();
        mainlist = v;
    }
    //---------------------------------------------------------
    public SurRec findid(int id) {

        int n=size();
        for (int i=0;i<n;i++) {
            if (get(i).id==id) return get(i);
        }
        return null;
    }
    //---------------------------------------------------------
    public SurRec findid(int id,Vector v) {

        // Searches any list by swapping it into mainlist, reusing findid(int), and then restoring
        // the working list.
        Vector vv=mainlist;
        mainlist=v;
        SurRec rec=findid(id);
        mainlist=vv;
        return rec;
    }
    //---------------------------------------------------------
        public SurRec findcode(String id) {

        int n=size();
        for (int i=0;i<n;i++) {
            if (get(i).kod.toUpperCase().equals(id.toUpperCase())) return get(i);
        }
        return null;
    }
    //---------------------------------------------------------
    public SurRec findcode(String id,Vector v) {

        Vector vv=mainlist;
        mainlist=v;
        SurRec rec=findcode(id);
        mainlist=vv;
        return rec;
    }
    //-----------------------------------------------------------
    public void writetobackup() {
        try {
            DBFReader dbfreadr = new DBFReader(fname);
            int fcount = dbfreadr.getFieldCount();
            JDBField[] fields=new JDBField[fcount];
            int i=0;
            for (i=0;i<fcount;i++)  fields[i]=dbfreadr.getField(i);
            // The reader is closed before a writer is opened on the same path.
            dbfreadr.close();
            DBFWriter dbfwriter = new DBFWriter(fname, fields);
            Object[] concent = new Object[fcount];
            Vector v = mainlist;
            mainlist = MainC.surorig;
            for (i = 0; i < size(); i++) {
                concent[0] = new Integer(get(i).id);
                concent[1] = get(i).kod;
                concent[2] = new String(get(i).nazev);
                concent[3] = new Double(get(i).cena);
                concent[4] = get(i).mj;
                concent[5] = new Integer(get(i).sloz);
                dbfwriter.addRecord(concent);
            }
            mainlist = v;
            dbfwriter.close();
        } catch (JDBFException e) {
            e.printStackTrace();
        }
    }
//----------------------------------------------------------------------------------------
    static void convertrectorow (SurRec rad,Object[] data ) {
    int i=0;
    if (data[i] instanceof  Number) rad.id = ((Number)data[i]).intValue();
    i++;
    if (data[i] instanceof String)  rad.kod=new String((String)data[i]);
    i++;
    if (data[i] instanceof String)  rad.nazev=new String((String)data[i]);
    i++;
    if (data[i] instanceof  Number) rad.cena = ((Number)data[i]).doubleValue();
    i++;
    if (data[i] instanceof String)  rad.mj=new String((String)data[i]);
    i++;
    if (data[i] instanceof Number)  rad.sloz=((Number)data[i]).intValue();

    }

 //--------------------------------------------------------------------------------------
    public void importall() throws JDBFException {

        try {
        // Opening and closing the file is a probe: any exception means the file is missing or
        // unreadable, and it is then restored from its entry in the data zip.
        new DBFReader(fname).close();

    }
    catch (Exception e) {
        // soubor chybi nebo je vadny - obnova ze zipu
        try {
        ZipInputStream in = MainC.getzipstream(MainC.pwd()+"/data/"+MainC.datazip, entryname);
        MainC.copystream(in, fname);
        in.close();
        }
        catch (FileNotFoundException e1) {
            e1.printStackTrace();
            // The program exits with code 1 when the zip or its entry is not found, and with code
            // 2 on other I/O errors.
            System.exit(1);
        }
        catch (IOException e1) {
            e1.printStackTrace();
            System.exit(2);
        }
    }

          DBFReader dbfreadr = new DBFReader(fname);

         int i = 0;
        mainlist = new Vector();
        // Each DBF record becomes one SurRec, and an empty record array stops the reading.
        while (dbfreadr.hasNextRecord()) {
            i++;
            SurRec rad=new SurRec();
            Object[] dbfdata = dbfreadr.nextRecord();
            if (dbfdata.length < 1) break;
            convertrectorow(rad,dbfdata);
            mainlist.add(rad);
        }
        dbfreadr.close();


    }
    // ------------- sleduje cenovy nesoulad ve skladovani  --------------------------------------------
    void uzaverkatest() {
          MyDate from=new MyDate(MainC.staa.f[3],MainC.staa.f[4],MainC.staa.f[5]);
           int intfrom=from.datevalue();
          int prisize=MainC.priorig.size();
          int vydsize=MainC.vydorig.size();

          for (int i=0;i<prisize;i++) {
             PriRec pri=(PriRec) MainC.priorig.get(i);
             if (pri.datum.datevalue()<=intfrom) {
                 int prrsize=MainC.prrorig.size();
                 for (int ix=0;ix<prrsize;ix++) {
                    PrrRec prr=(PrrRec) MainC.prrorig.get(ix);
                    if (prr.hlavid == pri.id && prr.cena==0 && prr.mnoz!=0) { // radek prijemky bez ceny je chyba
                      SurRec sur=findid(prr.surid,MainC.surorig);
                      MainC.uzaverfail=true;
                      MainC.dialog(480,85,MainC.text(87), MainC.text(88), sur.nazev+" "+sur.kod+" Doklad:> "+pri.cislo,"",MainC.text(89),
                        "images/ok_sm.gif", "images/star.gif", null);
                      return;
                    }

                }
             }
          }
          // Issues are checked only after every receipt has passed.
          for (int i=0;i<vydsize;i++) {
            VydRec vyd=(VydRec) MainC.vydorig.get(i);
            if (vyd.datum.datevalue()<=intfrom && vyd.cena==0 && vyd.mnoz!=0) { // vydejka bez ceny je chyba
                      SurRec sur=findid(vyd.surid,MainC.surorig);
                      MainC.uzaverfail=true;
                      MainC.dialog(480,85,MainC.text(87), MainC.text(90), sur.nazev+" "+sur.kod+" Datum:> "+vyd.datum.deur(),"",MainC.text(91),
                        "images/ok_sm.gif", "images/star.gif",null);
                      return;
            }
          }
        // Reached only when no priceless line was found.
        MainC.uzaverfail=false;
      }
    // ----------------------------------------------------------------------------------
    void removeprijemka(int id) {
       count=0;
       int doklsize=MainC.prrorig.size();
       boolean server=MainC.server();
      for (int i = 0; i < doklsize; i++) {                              // odebrani radku prijemky

           PrrRec pr = (PrrRec) MainC.prrorig.get(i);
           if (pr.hlavid == id) {
             MainC.prrorig.remove(i);
             i--;doklsize--;
           }
        }

        doklsize=MainC.priorig.size();
       for (int i = 0; i < doklsize; i++) {                              // odebrani hlavicky prijemky
           PriRec pri = (PriRec) MainC.priorig.get(i);
           if (pri.id == id) {
             MainC.priorig.remove(i);
              i--;doklsize--;
           }
        }
     // Server rows of the lines are deleted by the column in prr.rown[1], and the header row by
     // the column in pri.rown[0].
     if (server) {
            String del[] = {MainC.prr.tablename,MainC.prr.rown[1]+" = "+id};
            MainC.sqlf.scom(1, del);
             String delh[] = {MainC.pri.tablename,MainC.pri.rown[0]+" = "+id};
            MainC.sqlf.scom(1, delh);
        }
    }
  //-----------------------------------------------------------------------
  void removevydejka(int id,boolean server) {
     if (server) {
            String del[] = {MainC.vyd.tablename,MainC.vyd.rown[0]+" = "+id};
            MainC.sqlf.scom(1, del);
        }
  }
  // ----------------------------------------------------------------------------
 void uzaverka(JDialog waitd,Container cp,String mess,String mess1,JButton lab) {
    MyDate from=new MyDate(MainC.staa.f[3],MainC.staa.f[4],MainC.staa.f[5]);
    int intfrom=from.datevalue();
    int prisize=MainC.priorig.size();
     boolean server=MainC.server();
    if (server) {
       try {
           // A failed connection is shown and stops the closing before anything changes.
           MainC.con = DriverManager.getConnection(MainC.urlmysql3);
           sta = MainC.con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

       }
       catch (SQLException e) {
           MainC.error(e);
           waitd.dispose();
           return;
       }
    }
       for (int i = 0; i < prisize; i++) {                              // archivace a odebrani prijemek do data uzaverky
           PriRec pri = (PriRec) MainC.priorig.get(i);
           if (pri.datum.datevalue()<=intfrom) {
               int prrsize = MainC.prrorig.size();
               for (int ix = 0; ix < prrsize; ix++) {
                   PrrRec prr = (PrrRec) MainC.prrorig.get(ix);
                   if (prr.hlavid == pri.id) {
                       ArcRec arch=new ArcRec();
                       // The archive id is max plus one, computed again for each record, so the
                       // ids added here run consecutively.
                       arch.id=MainC.arc.countmax(MainC.arc.mainlist)+1;

                       // source 1 marks an archived receipt line, and source 2 below marks an
                       // issue.
                       arch.source=1;
                       arch.datum=pri.datum;
                       arch.surid=prr.surid;
                       arch.rowid=prr.id;
                       arch.headid=pri.id;
                       arch.dodid=pri.dodid;
                       arch.doklad=pri.cislo;

                       SurRec sur=MainC.sur.findid(arch.surid,MainC.surorig);
                       arch.kod=sur.kod;
                       arch.nazev=sur.nazev;
                       arch.mj=sur.mj;

                       arch.quant=prr.mnoz;
                       arch.price=prr.cena;
                       arch.equant=0;
                       arch.eprice=0;

                       MainC.arc.mainlist.add(arch);

                      if (server)
                            try {
                                // A failed archive insert is printed and the closing goes on; the
                                // record stays in the in-memory archive.
                                sta.execute(MainC.arc.insertsql(arch));
                       }
                       catch (SQLException e) {
                            e.printStackTrace();
                        }
                  }
              }

             // ted z hlavni db ven rádky i hlavu
             removeprijemka(pri.id);

             // removeprijemka removed the header at index i, so the loop steps back to check the
             // element that took its place.
             prisize--;i--;
           }
        }
        int vydsize=MainC.vydorig.size();
        for (int i=0;i<vydsize;i++) {
            VydRec vyd=(VydRec) MainC.vydorig.get(i);
            if (vyd.datum.datevalue()<=intfrom) {

                ArcRec arch=new ArcRec();
                arch.id=MainC.arc.countmax(MainC.arc.mainlist)+1;

                arch.source=2;
                arch.datum=vyd.datum;
                arch.surid=vyd.surid;
                arch.rowid=vyd.id;
                arch.headid=vyd.prodhid;
                ProRec pro=MainC.pro.findid(vyd.prodhid,MainC.proorig);
                // When the header cannot be found, the archive entry gets 0 and an empty document
                // number.
                if (pro!=null) {
                    arch.dodid=pro.odbid;
                    arch.doklad=pro.cislo;
                }
                else {
                       arch.dodid=0;
                       arch.doklad="";
                }
                SurRec sur=MainC.sur.findid(arch.surid,MainC.surorig);
                arch.kod=sur.kod;
                arch.nazev=sur.nazev;
                arch.mj=sur.mj;

                arch.quant=vyd.mnoz;
                arch.price=vyd.cena;
                arch.equant=0;
                arch.eprice=0;

                MainC.arc.mainlist.add(arch);

                 if (server)
            try {
                sta.execute(MainC.arc.insertsql(arch));
            }
            catch (SQLException e) {
                e.printStackTrace();
            }

            // Removed from the master list here, and only from the server inside removevydejka.
            MainC.vydorig.remove(i);
            removevydejka(vyd.id,server);

            i--;vydsize--;
            // The progress label shows how many issues are left to check.
            lab.setText(mess+vydsize);
            waitd.repaint();
         }
        }
       // The working issue list is pointed at the master list after the removals.
       MainC.vyd.mainlist=MainC.vydorig;

       int stasize=MainC.staa.mainlist.size();
       for (int i=0;i<stasize;i++) {    // posun data pro analýzu skladu -- musí jít pořád vpřed
           MainC.staa.get(i).stavk=from; // nastav razitko uzaverkove
       }
       // After stamping, the working stock list and staorig share staa's list.
       MainC.sta.mainlist=MainC.staa.mainlist;
       MainC.staorig=MainC.staa.mainlist;
       // podle kameralniho zapisu zledam jednotl id druhu suroviny
        int size=MainC.surorig.size();
       // The archive is sorted once, and then recalc runs once for each material in the master
       // list while the label shows progress.
       MainC.arc.ssort();
            for (int i=0;i<size;i++) {
             lab.setText(mess+i+mess1+size);
             waitd.repaint();
             MainC.arc.recalc(((SurRec)MainC.surorig.get(i)).id,server);

             }
            lab.setText("Stale pracuji....");
            waitd.repaint();
          if(server)
              try {
                  // Stock is saved through the statement on the connection opened at the start.
                  MainC.sta.saveall(sta);
              }
              catch (SQLException e) {
                  e.printStackTrace();
              }

       if (server)
       try {
           // Closes the connection opened at the start of the closing.
           MainC.con.close();
       }
       catch (SQLException e) {
           e.printStackTrace();
       }
          MyDate today=new MyDate();          // nove obdobi od data uzaverky do dneska
     int[] frto=new int[6];
     // f[0..2] hold the new start date and f[3..5] hold today. A closing at 31.3 run on 15.4 gives
     // {31,3,y,15,4,y}.
     frto[0]= from.DAY;frto[1]= from.MONTH;frto[2]= from.YEAR;
     frto[3]= today.DAY;frto[4]= today.MONTH;frto[5]= today.YEAR;
     MainC.staa.f=frto;
     waitd.dispose();
     MainC.karty.calcst();
 }
}
