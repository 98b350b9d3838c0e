/*
 * Keeps archive records (ArcRec) in memory and connects them to storage and to Swing tables.
 * mainlist is loaded from an SQL table through MainC.con when MainC.server() is true. Otherwise it
 * comes from a local DBF file, which is unpacked from the data zip if it cannot be opened. surlist
 * is a subset of mainlist for one resource id, built by sreadall and shown through ArcTable1,
 * while ArcTable shows mainlist. Records are written back by an SQL delete-then-insert or into the
 * DBF file, and recalc carries end quantity and price through one resource's records.
 */
import com.svcon.jdbf.DBFReader;
import com.svcon.jdbf.DBFWriter;
import com.svcon.jdbf.JDBFException;
import com.svcon.jdbf.JDBField;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;
import java.util.zip.ZipInputStream;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ArcBook {
	String tablename="ARCHIVE";
	Vector mainlist=new Vector();
	Vector surlist=new Vector();
	/**
	 * sta and rs are shared by readall and converttoelement. converttoelement reads whatever row
	 * rs is on, so it is only valid inside readall's loop.
	 */
	Statement sta;
	ResultSet rs;
	String sql ="SELECT * FROM "+tablename;
	/**
	 * SQL column names in table order. converttoelement, insertsql, recalc and delrec all index
	 * this array, so its order must match the table.
	 */
	String[] rown={"ID","SOURCE","DATE","RESOURCE_ID","ROW_ID","HEAD_ID","PARTNER_ID","DOKLAD","CODE","NAME","MJ","QUANTITY","PRICE","END_QUANTITY","END_PRICE"};
	/**
	 * Prefix that insertsql completes with values in rown order.
	 */
	String sqls="INSERT INTO "+tablename+" VALUES (";
	String sqle="DELETE FROM "+tablename;
	String entryname="archive.dbf";
	/**
	 * Local DBF file under the data directory of MainC.pwd().
	 */
	String fname=MainC.pwd()+"/data/"+entryname;

	/**
	 * i is not read; it selects this window-showing constructor. In server mode the connection is
	 * opened only for the read and closed right after it.
	 */
	public ArcBook(int i){
		System.out.println("... test ..");
		int x=750;
		int y=500;
		GridBagLayout gridbag=new GridBagLayout();
		JFrame mainf=new JFrame(new String("Testovaci wokno..."));
		Container cp=mainf.getContentPane();
		mainf.setIconImage(new ImageIcon("images/book.gif").getImage());
		mainf.setSize(x,y);
		cp.setLayout(gridbag);
		if(MainC.server()){
			try {
				MainC.con=DriverManager.getConnection(MainC.urlmysql3);

				readall();
				MainC.con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		else{
			try {
				importall();
			} catch (JDBFException e) {
				e.printStackTrace();
			}
		}
		ArcTable t=new ArcTable(this);
		JTable arcjt=new JTable(t);
		JScrollPane arctf=new JScrollPane(arcjt);
		GridBagConstraints c = new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(0,0,0,0),0,0);
		cp.add(arctf,c);
		t.initheaders(arcjt);
		t.addMouseListenerToHeaderInTable(arcjt);
		mainf.show();
	}
	/**
	 * Leaves both lists empty until readall or importall fills mainlist.
	 */
	public ArcBook(){

	}
	public void displayid(int id){
		int x=750;
		int y=500;
		GridBagLayout gridbag=new GridBagLayout();
		// sreadall filters the current mainlist, so mainlist must already be loaded before this is
		// called.
		SurRec sr=MainC.sur.findid(id,MainC.surorig);
		JFrame mainf=new JFrame(MainC.text(93)+" "+sr.nazev);
		Container cp=mainf.getContentPane();
		mainf.setIconImage(new ImageIcon("images/book.gif").getImage());
		mainf.setSize(x,y);
		cp.setLayout(gridbag);
		sreadall(id);
		ArcTable1 t=new ArcTable1(this);
		JTable arcjt=new JTable(t);
		JScrollPane arctf=new JScrollPane(arcjt);
		GridBagConstraints c = new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(0,0,0,0),0,0);
		cp.add(arctf,c);
		t.initheaders(arcjt);
		t.addMouseListenerToHeaderInTable(arcjt);
		mainf.show();
	}
	public int size(){
		return mainlist.size();
	}
	public int sursize(){
		return surlist.size();
	}
	/**
	 * mainlist is replaced only after executeQuery succeeds, so a failing query leaves the old
	 * list in place.
	 */
	public void readall() throws SQLException{
		sta=MainC.con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);

		rs=sta.executeQuery(sql);
		mainlist=new Vector();
		while(rs.next()){
			mainlist.add(converttoelement());		
		}
	}

	/**
	 * Deletes every row and then inserts each record in mainlist order. An exception stops the
	 * loop, leaving only the rows inserted so far.
	 */
	public void saveall(Statement s) throws SQLException{
		s.execute(sqle);
		for(int i=0; i<size(); i++){
			ArcRec b=get(i);
			s.execute(insertsql(b));
			
		}
		
	}
	
	/**
	 * surlist gets the same ArcRec objects in mainlist order, so edits through sget also change
	 * mainlist.
	 */
	public void sreadall(int id){
		surlist=new Vector();
		int size=size();
		for(int i=0; i<size; i++){
			ArcRec a=get(i);
			if(a.surid==id){
				surlist.add(a);
			}
				
		}
	}
	/**
	 * Fields are read by column name from rown, and the SQL date is wrapped in MyDate.
	 */
	ArcRec converttoelement() throws SQLException{
		ArcRec ar=new ArcRec();
		
		ar.id=rs.getInt(rown[0]);
		ar.source=rs.getInt(rown[1]);
		ar.datum=new MyDate(rs.getDate(rown[2]));
		ar.surid=rs.getInt(rown[3]);
		ar.rowid=rs.getInt(rown[4]);
		ar.headid=rs.getInt(rown[5]);
		ar.dodid=rs.getInt(rown[6]);
		ar.doklad=rs.getString(rown[7]);
		ar.kod=rs.getString(rown[8]);
		ar.nazev=rs.getString(rown[9]);
		ar.mj=rs.getString(rown[10]);
		ar.quant=rs.getDouble(rown[11]);
		ar.price=rs.getDouble(rown[12]);
		ar.equant=rs.getDouble(rown[13]);
		ar.eprice=rs.getDouble(rown[14]);
		
		return ar;
	}

	public ArcRec get(int i){
		return (ArcRec)mainlist.get(i);
	}
	public ArcRec sget(int i){
		return (ArcRec)surlist.get(i);
	}

	public void set(int i, ArcRec r){
		mainlist.set(i,r);
	}
	public void sset(int i, ArcRec r){
		surlist.set(i,r);
	}
	/**
	 * Returns the largest id, or 0 for an empty vector or when no id is positive. For example, ids
	 * 3, 7 and 5 give 7.
	 */
	public int countmax(Vector v){
		int i=v.size();
		int max=0;
		for(int n=0;n<i;n++)
			if(((ArcRec)v.get(n)).id>max) max=((ArcRec)v.get(n)).id;
		return max;
	}
	// doubles single quotes so a text value cannot end its SQL literal
	static String quote(String s){
		if(s==null) return s;
		return s.replace("'","''");
	}
	/**
	 * Numbers and datum.d() are appended as plain text, and text fields pass through quote. For
	 * example, a nazev of O'K is written as 'O''K'.
	 */
	String insertsql(ArcRec ar){
		return sqls+
		ar.id+", "+
		ar.source+", "+
		"'"+ar.datum.d()+"', "+
		ar.surid+", "+
		ar.rowid+", "+
		ar.headid+", "+
		ar.dodid+", "+
		"'"+quote(ar.doklad)+"', "+
		"'"+quote(ar.kod)+"', "+
		"'"+quote(ar.nazev)+"' , "+
		"'"+quote(ar.mj)+"' ,"+
		ar.quant+", "+
		ar.price+", "+
		ar.equant+", "+
		ar.eprice+");";
	}
	/**
	 * Reads the existing file's field definitions, then rewrites the same path with those fields
	 * and every mainlist record. A JDBFException is only printed.
	 */
	public void writetobackup(){

		try {
			DBFReader dbfreadr = new DBFReader(fname);
			int fcount=dbfreadr.getFieldCount();
			JDBField[] fields = new JDBField[fcount];
			int i=0;
			for(i=0; i<fcount; i++){		
				fields[i]=dbfreadr.getField(i);
			}
			dbfreadr.close();
			DBFWriter dbfwriter=new DBFWriter(fname,fields);
			// One array is reused for every record. The file needs at least 15 fields, and its
			// field order must match this order, with the date last, as convertrectorow expects.
			Object[] concent=new Object[fcount];
			for(i=0; i<size(); i++){
				concent[0] = new Integer(get(i).id);
				concent[1] = new Integer(get(i).source);			
				concent[2] = new Integer(get(i).surid);			
				concent[3] = new Integer(get(i).rowid);			
				concent[4] = new Integer(get(i).headid);			
				concent[5] = new Integer(get(i).dodid);			
				concent[6] = new String(get(i).doklad);			
				concent[7] = new String(get(i).kod);			
				concent[8] = new String(get(i).nazev);	
				concent[9] = new String(get(i).mj);
				concent[10] = new Double(get(i).quant);
				concent[11] = new Double(get(i).price);	
				concent[12] = new Double(get(i).equant);			
				concent[13] = new Double(get(i).eprice);			
				concent[14] = get(i).datum.orig;			
				dbfwriter.addRecord(concent);	
			}
			dbfwriter.close();
		} catch (JDBFException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Uses the DBF field order, with the date at index 14. A value of the wrong type is skipped,
	 * so that field keeps its initial value from ArcRec.
	 */
	static void convertrectorow(ArcRec rad, Object[] data){
		int i=0;
		if (data[i] instanceof Number)							rad.id = ((Number)data[i]).intValue();
		i++;
		if (data[i] instanceof Number)							rad.source = ((Number)data[i]).intValue();
		i++;
		if (data[i] instanceof Number)							rad.surid = ((Number)data[i]).intValue();
		i++;
		if (data[i] instanceof Number)							rad.rowid = ((Number)data[i]).intValue();
		i++;
		if (data[i] instanceof Number)							rad.headid = ((Number)data[i]).intValue();
		i++;
		if (data[i] instanceof Number)							rad.dodid = ((Number)data[i]).intValue();
		i++;
		if (data[i] instanceof String)							rad.doklad = data[i].toString();
		i++;
		if (data[i] instanceof String)							rad.kod = data[i].toString();
		i++;
		if (data[i] instanceof String)							rad.nazev = data[i].toString();
		i++;
		if (data[i] instanceof String)							rad.mj = data[i].toString();
		i++;
		if (data[i] instanceof Number)							rad.quant = ((Number)data[i]).doubleValue();
		i++;
		if (data[i] instanceof Number)							rad.price = ((Number)data[i]).doubleValue();
		i++;
		if (data[i] instanceof Number)							rad.equant = ((Number)data[i]).doubleValue();
		i++;
		if (data[i] instanceof Number)							rad.eprice = ((Number)data[i]).doubleValue();
		i++;
		if (data[i] instanceof Date)						rad.datum = new MyDate((Date)data[i]);
	}
	/**
	 * Opening and closing the reader tests whether the file can be read. On any exception the
	 * entry is copied out of the data zip, and a failed copy exits the program with status 1 or 2.
	 */
	public void importall() throws JDBFException{
		try {
			new DBFReader(fname).close();
		} catch (Exception e) {
			try {
				ZipInputStream in =MainC.getzipstream(MainC.pwd()+"/data/"+MainC.datazip,entryname);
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
		DBFReader dbfreadr = new DBFReader(fname); 
		int i=0;
		mainlist=new Vector();
		while(dbfreadr.hasNextRecord()){
			i++;		
			ArcRec rad=new ArcRec();
			Object[] dbfdata = dbfreadr.nextRecord();
			// An empty record ends the read early.
			if(dbfdata.length<1) break;
			convertrectorow(rad,dbfdata);
			mainlist.add(rad);
		}
		dbfreadr.close(); 
	}
	/**
	 * Sorts surlist by ascending datevalue. For example, dates with values 20 and 15 compare as 5,
	 * so the record with 15 comes first.
	 */
	public void sort(){
        Collections.sort(surlist, new Comparator() {
            public int compare(Object o1, Object o2) {
                ArcRec a = (ArcRec) o1;
                ArcRec b = (ArcRec) o2;
                return a.datum.datevalue()-b.datum.datevalue();  
            }});
	}
	/**
	 * Same comparison as sort, applied to mainlist.
	 */
	public void ssort(){
        Collections.sort(mainlist, new Comparator() {
            public int compare(Object o1, Object o2) {
                ArcRec a = (ArcRec) o1;
                ArcRec b = (ArcRec) o2;
                return a.datum.datevalue()-b.datum.datevalue();  
            }});
	}
	/**
	 * Walks mainlist from last to first over records of resource id. While either running value is
	 * zero, a record takes equant and eprice from the stock record found by MainC.sta.findsurid,
	 * or keeps its own if none is found. Otherwise it takes the running values. For example, stock
	 * 10 at 50 and a record with quant 2 and price 8 give that record 10 and 50, and the next
	 * earlier one 12 and 58.
	 */
	public void recalc(int id, boolean server){
		double lastq=0.0;
		double lastp=0.0;
		for(int i=size()-1; i>=0; i--){
			ArcRec a=get(i);
			if(a.surid==id){
				if(lastq==0.0||lastp==0.0){
					StaRec st=MainC.sta.findsurid(id,MainC.staorig);
					if(st!=null){
						a.equant=st.mnoz;
						a.eprice=st.cena;
					}
				}
				else{
					a.equant=lastq;
					a.eprice=lastp;
				}
				if(server){
					// Each update array holds table, column, new value and WHERE condition, and is
					// sent with scom code 0.
					String[] upd={tablename,rown[13],""+a.equant+"",rown[0]+" = "+a.id};
					MainC.sqlf.scom(0,upd);
					String[] upd1={tablename,rown[14],""+a.eprice+"",rown[0]+" = "+a.id};	
					MainC.sqlf.scom(0,upd1);
				}
				lastq=a.equant+a.quant;
				lastp=a.eprice+a.price;
			}
		}

	}
	/**
	 * The id is read before removal. Only mainlist is changed, and in server mode the row is also
	 * deleted with scom code 1.
	 */
	public void delrec(int i){
		String[] del={tablename,rown[0]+" = "+get(i).id};
		mainlist.remove(i);
		if(MainC.server()) MainC.sqlf.scom(1,del);		
	}
}
