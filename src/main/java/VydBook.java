/*
 * Keeps a Vector of VydRec rows in mainlist and moves them between a SQL table, a DBF file and the
 * shared vector MainC.vydorig. Rows are loaded by a query (readall()), from the DBF file
 * (importall), or by filtering MainC.vydorig (readall and readallh overloads). addrec and delrec
 * update mainlist and MainC.vydorig together, send the change to the database when MainC.server()
 * is true, and refresh the given Table and JTable. Several methods point mainlist at another
 * vector to reuse size and get, then point it back.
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

public class VydBook {

	String tablename="VYDEJKA";
	Vector mainlist=new Vector();

	Statement sta;
	ResultSet rs;
	String sql="SELECT * FROM "+tablename;

    /**
     * Column names in table order; converttoelement reads them by name, and the INSERT strings
     * list values in this same order.
     */
    String rown[]={"ID","PRODEJKA_RADEK_ID","PRODEJKA_HLAV_ID","SUROVINA_ID","DATUM","MNOZSTVI","CENA","ULOZENO"};
    String sqls="INSERT INTO "+tablename+" VALUES (";
    String sqle="DELETE FROM "+tablename;

	/** textový řetězec s názvem složky v archivu, bez adresářové cesty */
	String entryname="vydejka.dbf";

	/** kompletní soubor s cestou - všehny adresáře */
	  String fname=MainC.pwd()+"/data/"+entryname;

		public int size() {return mainlist.size();}

		public void readall() throws SQLException{

		/** vytvoření navigačního spojení s možností úprav */
			sta=MainC.con.createStatement(	ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE) ;

			/** celý obsah výběru v lokální databázi do lokálního vektoru */
			rs=sta.executeQuery( sql );
			mainlist =new Vector();
			while(rs.next()) {
		    mainlist.add( converttoelement());
			}
        }

		/**
		 * Builds one record from the row rs currently points at, so it is called only after
		 * rs.next() returned true.
		 */
		VydRec converttoelement() throws SQLException {
			VydRec br=new VydRec();
			br.id=rs.getInt(rown[0]);
			br.prodid=rs.getInt(rown[1]);
            br.prodhid=rs.getInt(rown[2]);
			br.surid=rs.getInt(rown[3]);
            br.datum=new MyDate( rs.getDate(rown[4]));
			br.mnoz=rs.getDouble(rown[5]);
			br.cena=(rs.getDouble(rown[6]));
			br.ulozeno=rs.getInt(rown[7]);
			return br;
        }

		public VydRec get(int i) {
		return (VydRec) mainlist.get(i);
	  }
		public void set(int i,VydRec r) {
		 mainlist.set(i,r);
	  }
          /**
           * Highest id in MainC.vydorig, or 0 when it is empty; ids 3, 7, 5 give 7, so addrec
           * assigns 8.
           */
          public int countmax() {
              Vector v=MainC.vydorig;
              int i=v.size();
              int max=0;
              for(int n=0;n<i;n++) {
                if (((VydRec)v.get(n)).id>max)
                  max=((VydRec)v.get(n)).id;
              }
              return max;
          }

		/**
		 * cena arrives per unit and is stored as a line total: cena 12.5 with mnoz 4 stores 50.0.
		 * prodhid and ulozeno keep their default 0, both in memory and in the INSERT.
		 */
		public void addrec(int pid,int jid, double mnoz,double cena,MyDate datum,JTable jt,Table jit) {
		VydRec srec=new VydRec();
              srec.id=countmax()+1;
              srec.prodid=pid;
              srec.surid=jid;
              srec.datum=datum;
              srec.mnoz=mnoz;
              srec.cena=cena*mnoz;
              mainlist.add(srec);
	      // Skips the second add when mainlist already is MainC.vydorig, so the record is not
	      // listed twice.
	      if (mainlist!=MainC.vydorig) MainC.vydorig.add(srec);
              if (MainC.server()) MainC.sqlf.scom( sqls +srec.id+","+srec.prodid+","+srec.prodhid+","+srec.surid+",'"+srec.datum.d()+"',"+srec.mnoz+","+srec.cena+","+srec.ulozeno+");");
              // The sorter's indexes grow before the insert event is fired, so the new last row is
              // reachable through getValueAt.
              jit.reallocateIndexes();
              jit.fireTableRowsInserted(size()-1,size()-1);
              Rectangle aaa=jt.getCellRect(size() - 1, 0, true);
              jt.scrollRectToVisible(aaa);
                          	}

		public void delrec(JTable t,Table st) {
	    int i=0,n=0,a=0;
	    i = t.getSelectedRow();
      // pokud ani jeden odstavec neni vybran
	  if (i<0) return;
	      // The record id is read from column 0 of the selected view row.
	      n=(new Integer(t.getValueAt(i, 0).toString())).intValue();
	  while (a<mainlist.size()) {
	      if (n!=(get(a).id))  a++;
	      else {
		// A row with ulozeno 1 is left alone: the method returns before any list, table or
		// database change.
		if (get(a).ulozeno==1) return;
		mainlist.remove(a);
		break;
	      }
	  }
	st.reallocateIndexes();
	st.fireTableDataChanged();
	// This delete and the MainC.vydorig removal below also run when no record in mainlist had that
	// id.
	if (MainC.server()) {
	    String [] del = {tablename,rown[0]+" = "+n};
	    MainC.sqlf.scom(1, del);
	    }
	    for (a=0;a<MainC.vydorig.size();a++) {
		if (n==((VydRec)MainC.vydorig.get(a)).id) {
                  MainC.vydorig.remove(a);
		  break;
		}
	    }

    }

		/**
		 * Replaces the whole database table with MainC.vydorig: all rows are deleted, each record
		 * is inserted, and mainlist is restored afterwards.
		 */
		public void saveall(Statement s) throws SQLException{
		/** ulozi vsechny zaznamy z MainC.vydorig do databaze */
		Vector v=mainlist;
		mainlist=MainC.vydorig;
		s.execute(sqle);
		for(int i=0;i<size();i++) {
		VydRec b=get(i);
		    s.execute(sqls +b.id+","+b.prodid+","+b.prodhid+","+b.surid+",'"+b.datum.d()+"',"+b.mnoz+","+b.cena+","+b.ulozeno+");");
		}
		mainlist=v;
        	}

       public void readall(int hlavid) { // vyber zaznamu z vydorig podle prodid
         mainlist=MainC.vydorig;
         Vector newmainlist=new Vector();
           for(int i=0;i<size();i++) {
		// Records are added by reference, so edits through the filtered list also change the
		// entries in MainC.vydorig.
		if (get(i).prodid==hlavid) newmainlist.add(get(i));
		}
         mainlist=newmainlist;
      }
       public void readallh(int hlavid) { // vyber zaznamu z vydorig podle prodhid
         mainlist=MainC.vydorig;
         Vector newmainlist=new Vector();
           for(int i=0;i<size();i++) {
		if (get(i).prodhid==hlavid) newmainlist.add(get(i));
		}
         mainlist=newmainlist;
      }

      public void readall(Vector v) { // vyber zaznamu z vydorig podle seznamu prodid
         mainlist=MainC.vydorig;
         Vector newmainlist=new Vector();
         // Results come grouped in the order of ids in v, and an id listed twice adds its records
         // twice.
         for (int n=0;n<v.size();n++) {
         int hlavid=((Integer)v.get(n)).intValue();
         for(int i=0;i<size();i++) {
		if (get(i).prodid==hlavid) newmainlist.add(get(i));
	       }
          }
        mainlist=newmainlist;
      }



	 /**
	  * Reuses the field layout of the existing DBF file and rewrites the file from MainC.vydorig;
	  * concent has to follow that field order.
	  */
	 public void writetobackup() {
	    try {
		    DBFReader dbfreadr=new DBFReader(fname);
		    int fcount=dbfreadr.getFieldCount();
		    JDBField[] fields = new JDBField[fcount];
		    int i=0;

		    for(i=0;i<fcount;i++) fields[i]=dbfreadr.getField(i);
		    dbfreadr.close();

		    DBFWriter dbfwriter=new DBFWriter(fname, fields);
			Object[] concent=new 	Object[fcount];

		    Vector v=mainlist;
		    mainlist=MainC.vydorig;

		    for(i=0;i<size();i++) {
			int j=0;
			concent[j++]=new Integer(get(i).id);
			concent[j++]=new Integer(get(i).prodid);
			concent[j++]=new Integer(get(i).prodhid);
			concent[j++]=new Integer(get(i).surid);
			concent[j++]=get(i).datum.orig;
 			concent[j++]=new Double(get(i).mnoz);
			concent[j++]=new Double(get(i).cena);
			concent[j++]=new Integer(get(i).ulozeno);

			dbfwriter.addRecord(concent);
			}
			mainlist=v;
		    dbfwriter.close();
		} catch (JDBFException e) { e.printStackTrace(); }
	 }


    /**
     * Fills rad from one DBF record by position; a value of an unexpected type leaves that field
     * at its default.
     */
    static void convertrectorow(VydRec rad,Object[] data) {
        int i=0;
    if (data[i] instanceof Number) rad.id=((Number)data[i]).intValue();
	i++; if (data[i] instanceof Number) rad.prodid=((Number)data[i]).intValue();
	i++; if (data[i] instanceof Number) rad.prodhid=((Number)data[i]).intValue();
	i++; if (data[i] instanceof Number) rad.surid=((Number)data[i]).intValue();
	i++; if (data[i] instanceof Date) rad.datum=new MyDate((Date)data[i]);
	i++; if (data[i] instanceof Number) rad.mnoz=((Number)data[i]).doubleValue();
	i++; if (data[i] instanceof Number) rad.cena=((Number)data[i]).doubleValue();
	i++; if (data[i] instanceof Number) rad.ulozeno=((Number)data[i]).intValue();
	}


	public void importall() throws JDBFException {
	/** komplet import */
	try {
	// Opening and closing the file only checks that it can be read. On any failure, the entry is
	// extracted from the data archive, and the program exits with 1 or 2 if that extraction fails.
	DBFReader dbfreadr=new DBFReader(fname);
	dbfreadr.close();
	} catch (Exception e) {
	try {
		ZipInputStream in=MainC.getzipstream(MainC.pwd()+"/data/"+MainC.datazip,entryname);
		MainC.copystream(in,fname);
		in.close();
	} catch (FileNotFoundException e1) { e1.printStackTrace(); System.exit(1);
		} catch (IOException e1) { e1.printStackTrace(); System.exit(2); } }

	DBFReader dbfreadr=new DBFReader( fname);

	int i=0;
		mainlist =new Vector();
		while(dbfreadr.hasNextRecord()) {
		i++;
			VydRec rad=new VydRec();
			Object dbfdata[] = dbfreadr.nextRecord();
			// An empty record ends the import.
			if (dbfdata.length<1) break;
		convertrectorow(rad,dbfdata);
		mainlist.add(rad);
		}
	  dbfreadr.close();
	}

    public VydRec findid(int id) {
    int n=size();
        for(int i=0;i<n;i++) {
            if(get(i).id==id)
                return get(i);
	}
	return null;
	}

/**
 * Searches v by pointing mainlist at it temporarily.
 */
public VydRec findid(int id,Vector v) {
	Vector vv=mainlist;
	mainlist=v;
	VydRec rec=findid(id);
	mainlist=vv;
	return rec;
}


	 /**
	  * Removes every record with this prodhid from mainlist, then from MainC.vydorig, and deletes
	  * them in the database when MainC.server() is true. After a removal, i and size step back so
	  * the element that shifted into slot i is still checked.
	  */
	 public void delprod(int id) {
        VydRec  vr=null;
        int size=size();
        for(int i=0;i<size;i++) {
		vr=get(i);
                if ((vr.prodhid==id)) {
                  mainlist.remove(i);
                  i--;
                  size--;
                }
	}

  Vector v= mainlist;
  mainlist=MainC.vydorig;
  size=size();
  for(int i=0;i<size;i++) {
		vr=get(i);
		if ((vr.prodhid==id)) {
                  mainlist.remove(i);
                  i--;
                  size--;
        }
	}
  mainlist=v;
	if (MainC.server()) {
	    String [] del = {tablename,rown[2]+" = "+id};
	    MainC.sqlf.scom(1, del);
	    }

      }
}
