/*
 * Keeps records of the DODAVATEL table as DodRec objects in mainlist and syncs them with a SQL
 * database and a DBF file. Records are loaded either from SQL through readall or from the DBF file
 * through importall, which first extracts the file from the data archive when it cannot be opened.
 * mainlist may be a filtered view of the full list MainC.dodorig: filter rebuilds it from that
 * list, and addrec and delrec change both lists and, when MainC.server() is true, send the
 * matching SQL through MainC.sqlf. saveall, writetobackup and findid(int, Vector) temporarily
 * point mainlist at another vector so that size, get and findid work on it, then restore it.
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


public class DodBook {
	String tablename = "DODAVATEL";
	/**
	 * The current view; size, get, set and findid all work on whichever vector this field holds at
	 * the moment.
	 */
	Vector mainlist = new Vector();
	Statement sta;
	ResultSet rs;
	String sql = "SELECT * FROM " + tablename;
	String[] rown = {"ID","NAME","ADRLINE1","ADRLINE2","PSC","ICO","DIC","CONTACT"};
    	/**
    	 * Prefix of an insert; callers append the values and close with ");".
    	 */
    	String sqls = "INSERT INTO " + tablename + " VALUES (";
    	/**
    	 * Has no WHERE clause, so it removes every row of the table.
    	 */
    	String sqle = "DELETE FROM " + tablename;
	String entryname = "dodavatel.dbf";
	/**
	 * Resolved once when the object is created, from MainC.pwd() at that moment.
	 */
	String fname = MainC.pwd() + "/data/" + entryname;


	// doubles single quotes so a value cannot break out of its SQL literal
	static String esc(String s) {
		return s == null ? null : s.replace("'", "''");
	}


	public int size() {
		return(mainlist.size());
	}


	/**
	 * rs is kept in a field because converttoelement reads the row the cursor is on.
	 */
	public void readall() throws SQLException {
		sta = MainC.con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
		rs = sta.executeQuery(sql);
		// A fresh vector, so calling readall twice replaces the records instead of appending them
		// a second time.
		mainlist = new Vector();
		while(rs.next()) mainlist.add(converttoelement());
	}


	/**
	 * Precondition: rs.next() has just returned true; the columns are read by name in the order
	 * given in rown.
	 */
	DodRec converttoelement() throws SQLException {
			DodRec br = new DodRec();
			br.id = rs.getInt(rown[0]);
			br.name = rs.getString(rown[1]);
			br.adrline = rs.getString(rown[2]);
			br.adrline2 = rs.getString(rown[3]);
			br.psc = rs.getString(rown[4]);
			br.ico = rs.getString(rown[5]);
			br.dic = rs.getString(rown[6]);
			br.contact = rs.getString(rown[7]);
			return(br);
	}
    	
	
	public DodRec get(int i) {
		return((DodRec)mainlist.get(i));
   }
    	
	
	public void set(int i, DodRec r) {
		mainlist.set(i,r);
   }
    	
	
	/**
	 * Scans MainC.dodorig rather than the view, so a new id is above every existing id even when
	 * the filter hides some rows. The maximum starts at 0, so an empty list gives 0 and a first
	 * new id of 1; ids 3, 7 and 5 give 7 and a next id of 8.
	 */
	public int countmax() {
		Vector v = MainC.dodorig;
		int i = v.size();
		int max = 0;
		
		for(int n=0; n<i; n++) if(((DodRec)v.get(n)).id > max) max = ((DodRec)v.get(n)).id;
		return(max);
   }


	public void addrec(JTable jt, Table jit) {
		DodRec drec = new DodRec();
		drec.id = countmax() + 1;
		mainlist.add(drec);
		// When mainlist and MainC.dodorig are the same vector, the new record is already found
		// here and is not added twice.
		if(findid(drec.id,MainC.dodorig)==null) MainC.dodorig.add(drec);
		jit.reallocateIndexes();
		jit.fireTableRowsInserted(size()-1, size()-1);
		Rectangle aaa = jt.getCellRect(size()-1, 0, true);
		jt.scrollRectToVisible(aaa);
		// Every text field of a new record is empty, so the insert carries the id and seven empty
		// literals.
		if(MainC.server()) MainC.sqlf.scom(sqls + drec.id + ",'" + esc(drec.name) + "','" + esc(drec.adrline) + "','" + esc(drec.adrline2) + "','" + esc(drec.psc) + "','" + esc(drec.ico) + "','" + esc(drec.dic) + "','" + esc(drec.contact) + "');"); 
   }

    
   /**
    * Keeps records whose seven text fields, but not the id, contain s ignoring case; an empty s
    * matches every record because indexOf("") is 0.
    */
   public void filter(DodTable1 st, String s) {
   	mainlist = new Vector();
   	int n = MainC.dodorig.size();
   	for(int i = 0; i<n; i++) {
   		DodRec sr = (DodRec)MainC.dodorig.get(i);
	   	if((sr.name.toUpperCase().indexOf(s.toUpperCase()) >=0) || (sr.adrline.toUpperCase().indexOf(s.toUpperCase()) >=0)||
	   		(sr.ico.toUpperCase().indexOf(s.toUpperCase()) >=0)||(sr.dic.toUpperCase().indexOf(s.toUpperCase()) >=0)||
	   		(sr.adrline2.toUpperCase().indexOf(s.toUpperCase()) >=0)||(sr.psc.toUpperCase().indexOf(s.toUpperCase()) >=0)||
	   		(sr.contact.toUpperCase().indexOf(s.toUpperCase()) >=0)) mainlist.add(sr);
   	}
		st.reallocateIndexes();
		st.fireTableDataChanged();
   }
	     		
    	
	public void delrec(JTable t, Table st, Vector v) {
		int i=0;
		i=t.getSelectedRow();
		if(i<0) return;
		
		// The id is read from column 0 of the selected row, not from mainlist by row index.
		int n = new Integer(t.getValueAt(i,0).toString()).intValue();
		// Deletion is refused, with a dialog, while any record in MainC.priorig has this id as its
		// dodid.
		for(int ix=0;ix < MainC.priorig.size();ix++) {
			PriRec pri = (PriRec)MainC.priorig.get(ix);
			if(pri.dodid == n) {
				MainC.dialog(380,85,MainC.text(43),MainC.text(44),MainC.text(45),"",MainC.text(46),
						"images/ok_sm.gif","images/star.gif",null);
				return;
			}
		}
		
		// Removes only the first record with this id from the view, then notifies the table model.
		for(int a=0;a<mainlist.size();a++) {
			if(n == get(a).id) {
				mainlist.remove(a);
				break;
			}
		}
		st.reallocateIndexes();
		st.fireTableDataChanged();
		
		if(MainC.server()) {
			String[] del = new String[2];
			del[0] = tablename;
			del[1] = rown[0] + " = " + n;
			MainC.sqlf.scom(1,del);
		}
		
		// The caller's vector is searched separately and loses its first record with the same id.
		for(int a=0;a<v.size();a++) {
			if(n == ((DodRec)v.get(a)).id) {
				v.remove(a);
				break;
			}
		}
		
   }


	/**
	 * Writes from MainC.dodorig, not from the view: the table is emptied first, then one insert is
	 * sent per record, so a filtered view never shrinks the saved table.
	 */
	public void saveall(Statement s) throws SQLException {
		DodRec b;
		Vector v = mainlist;
		mainlist = MainC.dodorig;
		s.execute(sqle);
		for(int i=0;i<size();i++) {
			b = get(i);
			s.execute(sqls + b.id + ",'" + esc(b.name) + "','" + esc(b.adrline) + "','" + esc(b.adrline2) + "','" + esc(b.psc) + "','" + esc(b.ico) + "','" + esc(b.dic) + "','" + esc(b.contact) + "');"); 
		}
		mainlist = v;
	}

	
	public void writetobackup() {
		JDBField[] fields;
		int i = 0;
     	// The field layout is read from the existing DBF file and the file is rewritten with the
     	// same fields, so the file must already exist; the values are written by position into its
     	// first eight fields.
     	String dodfname = fname;
		try {
			DBFReader dbfreadr =new DBFReader(dodfname );
		  	int fcount = dbfreadr.getFieldCount();
		  	fields = new JDBField[fcount];
		  	for(i=0;i<fcount;i++) fields[i] = dbfreadr.getField(i); 
		  	dbfreadr.close();

			DBFWriter dbfwriter =new DBFWriter(dodfname ,fields );
			Object[] o = new Object[fcount]; 
			Vector v = mainlist;
			mainlist = MainC.dodorig;
			for(i = 0; i < size(); i++) {
				o[0] = new Integer(get(i).id);
				o[1] = get(i).name;
				o[2] = get(i).adrline;
				o[3] = get(i).adrline2;
				o[4] = get(i).psc;
				o[5] = get(i).ico;
				o[6] = get(i).dic;
				o[7] = get(i).contact;
			  	dbfwriter.addRecord(o);
			}
			mainlist = v;
			dbfwriter.close();

		} catch (JDBFException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Fills rad by position: each slot is copied only when it has the expected type, otherwise the
	 * DodRec default of 0 or "" stays; the i++ after each if runs every time, so a null name still
	 * moves on to the next column.
	 */
	static void convertrectorow(DodRec rad, Object[] data) {
		int i = 0;
		if(data[i] instanceof Number) rad.id = ((Number)data[i]).intValue(); i++;
		if(data[i] instanceof String) rad.name = new String((String)data[i]); i++;
		if(data[i] instanceof String) rad.adrline = new String((String)data[i]); i++;
		if(data[i] instanceof String) rad.adrline2 = new String((String)data[i]); i++;
		if(data[i] instanceof String) rad.psc = new String((String)data[i]); i++;
		if(data[i] instanceof String) rad.ico = new String((String)data[i]); i++;
		if(data[i] instanceof String) rad.dic = new String((String)data[i]); i++;
		if(data[i] instanceof String) rad.contact = new String((String)data[i]);
	}
	
	public void importall() throws JDBFException {
		int i = 0;
		
		// if the table file can't be opened, extract it from the data archive
		try {
		    // Only probes whether the file opens; the reader is closed at once and opened again
		    // below.
		    new DBFReader(fname).close();
		} catch(Exception e) {
		  	try {
				ZipInputStream in;
				in = MainC.getzipstream(MainC.pwd() + "/data/" + MainC.datazip, entryname);
				MainC.copystream(in, fname);
		    		in.close();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				// The program exits with status 1 when the archive is not found and with 2 on any
				// other read or write error.
				System.exit(1);
			} catch (IOException e1) {
				e1.printStackTrace();
				System.exit(2);
			}
		}

		DBFReader dbfreadr =new DBFReader(fname);
		mainlist = new Vector();
		while(dbfreadr.hasNextRecord()) {
			i++;
			DodRec rad = new DodRec();
			Object[] dbfdata = dbfreadr.nextRecord(); 
			// An empty record ends the load even if the reader reports more records.
			if(dbfdata.length < 1) break; 
			convertrectorow(rad,dbfdata);
			mainlist.add(rad);
  		}
		dbfreadr.close();
	}

	
	/**
	 * Linear search of the current view; returns the first record with this id, or null when none
	 * has it.
	 */
	public DodRec findid(int id) {
		int n = size();
		for(int i = 0;i < n;i++) if(get(i).id == id) return(get(i));
		return(null);
	}
	
	
	/**
	 * Searches v by pointing mainlist at it for one call, then restores the previous view.
	 */
	public DodRec findid(int id, Vector v) {
		Vector vv = mainlist;
		mainlist = v;
		DodRec rec = findid(id);
		mainlist = vv;
		return(rec);
	}
}
