/*
 * Keeps rows of the PRIJEMKA_TELO table in mainlist and moves them between the SQL database, a
 * local DBF file and the Swing tables that show them. MainC.prrorig holds the complete set. addrec
 * and delrec change mainlist and prrorig together. saveall and writetobackup point mainlist at
 * prrorig for a while, so that size() and get() walk every row, and then restore the current view.
 * Values are written in the fixed order of rown, which also supplies the column names read by
 * converttoelement.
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

public class PrrBook {
	 String tablename="PRIJEMKA_TELO";
		Vector mainlist=new Vector();
		Statement sta;
		ResultSet rs;
		/**
		 * The SQL strings are built from tablename once, when the object is created.
		 */
		String sql="SELECT * FROM "+tablename;
		String[ ] rown={"ID","HLAVICKA_ID","SUROVINA_ID","MNOZSTVI","CENA","ULOZENO"};
		String sqls="INSERT INTO "+tablename+" VALUES (";
		String sqle="DELETE FROM "+tablename;
		String entryname="prijr.dbf";
		/**
		 * Path of the DBF backup, fixed at construction from MainC.pwd().
		 */
		String fname=MainC.pwd()+"/data/"+entryname;

		public int size() { return mainlist.size();}


	    /**
	     * The result set is kept in the rs field because converttoelement reads whichever row rs
	     * currently points to.
	     */
	    public void readall() throws SQLException {
	    	sta=MainC.con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			rs=sta.executeQuery(sql);
			mainlist=new Vector();
			while(rs.next()) {
		       mainlist.add(converttoelement());
		    }

		}
	    /**
	     * Call only after rs.next() has returned true; it maps columns by name through rown into a
	     * fresh PrrRec.
	     */
	    PrrRec converttoelement() throws SQLException {
	    	PrrRec br=new PrrRec();
			br.id=rs.getInt(rown[0]);
			br.hlavid=rs.getInt(rown[1]);
			br.surid=rs.getInt(rown[2]);
			br.mnoz=rs.getDouble(rown[3]);
			br.cena=rs.getDouble(rown[4]);
			br.ulozeno=rs.getInt(rown[5]);
			return br;
		}

		public PrrRec get(int i) {return (PrrRec) mainlist.get(i);	}
		public void set(int i,PrrRec r) {  mainlist.set(i,r);	}

		/**
		 * Scans prrorig rather than mainlist, so that new ids are unique across all rows: ids 3,
		 * 7, 5 give 7, and an empty set gives 0.
		 */
		public int countmax() {
			Vector v=MainC.prrorig;
			int i=v.size();
			int max=0;
			for (int n=0;n<i;n++) {
			   if (((PrrRec) v.get(n)).id > max) max=((PrrRec)v.get(n)).id;
			}
			return max;
		}

		/**
		 * Needs a selected row in both t and st; column 0 of each is taken as the header id and
		 * the item id, and mnoz, cena and ulozeno stay zero.
		 */
		public void addrec(JTable t, JTable st,JTable jt,Table jit)  {
			int i=t.getSelectedRow();
			if (i<0) return;
			int n=st.getSelectedRow();
			if (n<0) return;
			int pid=new Integer(t.getValueAt(i,0).toString());
			int sid=new Integer(st.getValueAt(n,0).toString());
			PrrRec srec=new PrrRec();
			// The new id is one above the largest id in prrorig.
			srec.id=countmax()+1;
			srec.hlavid=pid;
			srec.surid=sid;
			mainlist.add(srec);
			// Skips the second add when mainlist is prrorig itself; otherwise the row would be
			// listed twice.
			if (mainlist!=MainC.prrorig) MainC.prrorig.add(srec);
		    jit.reallocateIndexes();
		    if (MainC.server()) {
		    	MainC.sqlf.scom(sqls+srec.id+","+srec.hlavid+","+srec.surid+","+
		    	srec.mnoz+","+srec.cena+","+srec.ulozeno+");");
		    }
			jit.fireTableRowsInserted(size()-1,size()-1);
			// Scrolls jt so that the appended last row becomes visible.
			Rectangle aaa=jt.getCellRect(size()-1,0,true);
	        jt.scrollRectToVisible(aaa);
		}

/**
 * Adds a row with the given item, quantity and price to the selected header.
 */

		public void addrec(JTable t,int sid,double mnoz,double cena,JTable jt,Table jit)  {
			int i=t.getSelectedRow();
			if (i<0) return;
			int pid=new Integer(t.getValueAt(i,0).toString());

			PrrRec srec=new PrrRec();
			srec.id=countmax()+1;
			srec.hlavid=pid;
			srec.surid=sid;
			srec.mnoz=mnoz;
			srec.cena=cena;
			mainlist.add(srec);
			if (mainlist!=MainC.prrorig) MainC.prrorig.add(srec);
		    jit.reallocateIndexes();
		    if (MainC.server()) {
		    	MainC.sqlf.scom(sqls+srec.id+","+srec.hlavid+","+srec.surid+","+
		    	srec.mnoz+","+srec.cena+","+srec.ulozeno+");");
		    }

			jit.fireTableRowsInserted(size()-1,size()-1);
			Rectangle aaa=jt.getCellRect(size()-1,0,true);
	        jt.scrollRectToVisible(aaa);
		}


		/**
		 * Deletes the row whose id is in column 0 of t's selected row. A row with ulozeno equal to
		 * 1 is kept, and the method returns without any change. If no id matches, mainlist stays
		 * as it is, but the server delete and the prrorig removal still run.
		 */
		public void delrec(JTable t,Table st) {
			int i=0;
			i=t.getSelectedRow();
			if (i<0) return;
			int n=new Integer(t.getValueAt(i,0).toString());
			int a=0;
			for (a=0;a<mainlist.size();a++) {
				if (n!=get(a).id) continue;
				if (get(a).ulozeno==1) return;
				mainlist.remove(a);
			    break;
				}
			    if (MainC.server())	{
				    String[] del={tablename,rown[0]+" = "+n};
				    MainC.sqlf.scom(1,del);
			    }
		     st.reallocateIndexes();
		       st.fireTableDataChanged();
		       // prrorig is searched separately because mainlist may hold only part of it.
		       for (a=0;a<MainC.prrorig.size();a++) {
				if (n==((PrrRec) MainC.prrorig.get(a)).id) {
					MainC.prrorig.remove(a);
					return; }
				}
			}

		/**
		 * Replaces the whole server table: one DELETE, then one INSERT for each row of prrorig.
		 */
		public void saveall(Statement s) throws SQLException {
			Vector v=mainlist;
			mainlist=MainC.prrorig;
			s.execute(sqle);
			for (int i=0;i<size();i++) {
				PrrRec b=get(i);
				s.execute(sqls+b.id+","+b.hlavid+","+b.surid+","+b.mnoz
						+","+b.cena+","+b.ulozeno+");" );
			}
			mainlist=v;
		}

		public void writetobackup() {
			try {
				// The existing file is opened only to copy its field definitions, so the rewritten
				// file keeps the same layout; concent fills the first six fields by position.
				DBFReader dbfreadr = new DBFReader(fname);
				int fcount = dbfreadr.getFieldCount();
				JDBField[] fields = new JDBField[fcount];
				int i=0;
				for (i= 0; i < fcount; i++) {
					fields[i] = dbfreadr.getField(i);
				}
				dbfreadr.close();
				DBFWriter dbfwriter= new DBFWriter(fname,fields);
				Object[] concent= new Object[fcount];
				Vector v=mainlist;
				mainlist=MainC.prrorig;
				for (i=0;i<size();i++) {
					concent[0]=new Integer(get(i).id);
					concent[1]=new Integer(get(i).hlavid);
					concent[2]=new Integer(get(i).surid);
					concent[3]=new Double(get(i).mnoz);
					concent[4]=new Double(get(i).cena);
					concent[5]=new Integer(get(i).ulozeno);
					dbfwriter.addRecord(concent);
				}
				dbfwriter.close();
				mainlist=v;
			} catch(JDBFException e) {
				e.printStackTrace();
			}
		}


		/**
		 * Reads values by position. Each i++ sits outside its if, so a value that is not a number
		 * leaves that field at its default without shifting the later fields.
		 */
		static void convertrectorow(PrrRec rad,Object[] data) {
			int i=0;
			if (data[i] instanceof Number) rad.id=((Number)data[i]).intValue();i++;
			if (data[i] instanceof Number) rad.hlavid=((Number)data[i]).intValue();i++;
			if (data[i] instanceof Number) rad.surid=((Number)data[i]).intValue();i++;
			if (data[i] instanceof Number) rad.mnoz=((Number)data[i]).doubleValue();i++;
			if (data[i] instanceof Number) rad.cena=((Number)data[i]).doubleValue();i++;
			if (data[i] instanceof Number) rad.ulozeno=((Number)data[i]).intValue();
		}


		/**
		 * If the DBF file cannot be opened, it is extracted from the data zip. The program exits
		 * with status 1 when the zip is not found and 2 on other read errors. The file is then
		 * read into a new mainlist, stopping at the first empty record.
		 */
		public void importall() throws JDBFException {
			try {
			DBFReader	dbfreadr= new DBFReader(fname);
			dbfreadr.close();
			}
			catch(Exception e) {
				ZipInputStream in;
				try {
					in = MainC.getzipstream(MainC.pwd()+"/data/"+MainC.datazip,entryname);
					MainC.copystream(in,fname);
					in.close();
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					System.exit(1);
				} catch (IOException e1) {
					e1.printStackTrace();
					System.exit(2);
				}
		    }
			DBFReader dbfreadr= new DBFReader(fname);
			int i=0;
			PrrRec rad;
			mainlist=new Vector();
			while (dbfreadr.hasNextRecord()) {
				i++;
				rad=new PrrRec();
				Object[] dbfdata=dbfreadr.nextRecord();
				if (dbfdata.length<1) break;
				convertrectorow(rad, dbfdata);
			    mainlist.add(rad);
			}
			MainC.jidt.reallocateIndexes();
			dbfreadr.close();
		}
}
