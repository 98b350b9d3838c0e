/*
 * Keeps the in-memory list of SLOZENA_SUROVINA records and moves them between the SQL table, a DBF
 * file under data/ and the Swing tables. readall or importall fill mainlist. addrec and delrec
 * change mainlist alongside the shared MainC.slsorig list, and when MainC.server() is true they
 * also send matching SQL. saveall and writetobackup write out slsorig rather than mainlist. Three
 * methods briefly point mainlist at another vector so that size() and get() walk that one instead.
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

public class SlsBook
{
  String tablename="SLOZENA_SUROVINA";
  Vector mainlist=new Vector();
  Statement sta;
  /**
   * Kept as a field because converttoelement reads the current row from it during readall's loop.
   */
  ResultSet rs;
  String sql="SELECT * FROM "+tablename;
  /**
   * Column names in the order the record fields id, celekid, castid and mnoz are read; the INSERT
   * strings below send values in this same order.
   */
  String[] rown={"SLOZENA_SUROVINA_ID","SUROVINA_CELEK_ID","SUROVINA_CAST_ID","MNOZSTVI"};
  String sqls="INSERT INTO "+tablename+" VALUES (";
  String sqle="DELETE FROM "+tablename;
  String entryname="slozena.dbf";
  String fname=MainC.pwd()+"/data/"+entryname;
 
  public int size() {return mainlist.size();}  
  
  public void readall() throws SQLException 
  {
    this.sta=MainC.con.createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,java.sql.ResultSet.CONCUR_UPDATABLE);
    this.rs=sta.executeQuery(sql);
    
    // The list is rebuilt from scratch, so entries loaded earlier are dropped.
    mainlist=new Vector();
    while (rs.next())
    {
      mainlist.add(converttoelement());
    }
  }
  
  SlsRec converttoelement() throws SQLException
  {
    SlsRec sr=new SlsRec(); 
    sr.id=rs.getInt(rown[0]);
    sr.celekid=rs.getInt(rown[1]);
    sr.castid=rs.getInt(rown[2]);
    sr.mnoz=rs.getDouble(rown[3]);
    return sr;
  } 

  public SlsRec get(int i)
  {
  	return (SlsRec)mainlist.get(i);
  }
  
  public void set(int i,SlsRec r)
  {
  	mainlist.set(i,r);
  }
  
  /**
   * Returns the largest id in MainC.slsorig, or 0 when it is empty or holds no positive id; with
   * ids 3, 7 and 5 it gives 7, so addrec assigns 8.
   */
  public int countmax()
  {
	  Vector v=MainC.slsorig;
	  int i=v.size();
	  int max=0;
	  for (int n=0;n<i;n++)
	  {
	    if (((SlsRec)v.get(n)).id>max) max=((SlsRec)v.get(n)).id;
	  }
	  return max;
  }
  
  /**
   * Needs a selected row both in t and in MainC.surjt, else does nothing; column 0 of each must
   * parse as an int and supplies celekid and castid. mnoz stays 0, so the statement sent reads
   * like INSERT INTO SLOZENA_SUROVINA VALUES (8,3,12,0.0);.
   */
  public void addrec(javax.swing.JTable t)
  {
    int i=t.getSelectedRow();
    if (i<0) return;
    javax.swing.JTable st=MainC.surjt;
    int n=st.getSelectedRow();
    if (n<0) return;
    
  	javax.swing.JTable jt=MainC.slsjt;
  	
  	int jid=new Integer(t.getValueAt(i,0).toString()).intValue();
  	int sid=new Integer(st.getValueAt(n,0).toString()).intValue();
  	SlsRec srec=new SlsRec();
  	srec.id=countmax()+1;
  	srec.celekid=jid;
  	srec.castid=sid;
  	MainC.slsorig.add(srec);
  	// The new record always enters slsorig, but mainlist gets it only if no entry there already
  	// has the same id.
  	boolean found=false;
  	for (int ix=0;ix<size();ix++)
  	{
  		if (get(ix).id==srec.id)
  		{
  			found=true;
  			break;
  		}
  	}
  	if (found==false) mainlist.add(srec);
    if (MainC.server()) 	
      MainC.sqlf.scom(sqls+srec.id+","+srec.celekid+","+srec.castid+","+srec.mnoz+");");
    
    // The model is refreshed and the view is scrolled to the last row, where the new record was
    // appended.
    SlsTable1 jit=MainC.slst;
    jit.reallocateIndexes();
    jit.fireTableRowsInserted(size()-1,size()-1);
    Rectangle aaa=jt.getCellRect(size()-1,0,true);
    jt.scrollRectToVisible(aaa);
    
  }
  
  /**
   * Removes the first mainlist entry whose id matches column 0 of t's selected row, then the
   * matching slsorig entry; nothing happens when no row is selected.
   */
  public void delrec(javax.swing.JTable t,Table st)
  {
    int i=0;
    i=t.getSelectedRow();
    if (i<0) return;
  	int n=new Integer(t.getValueAt(i,0).toString()).intValue();
  	for (int a=0;a<mainlist.size();a++)
  	{
      if (n==get(a).id) 
      {
      	mainlist.remove(a);
      	break;
      }
  	}  	  	
    if (MainC.server())
    {
       String[] del={tablename,rown[0]+" = "+n};
       MainC.sqlf.scom(1,del);
    }
    st.reallocateIndexes();
    st.fireTableDataChanged();
    for (int a=0;a<MainC.slsorig.size();a++)
    {
      if (n==((SlsRec)MainC.slsorig.get(a)).id)
      {
        MainC.slsorig.remove(a);
        break;
      }
    }				
  }
  
  /**
   * Deletes every row of the table first, then inserts each slsorig record in list order, so the
   * table ends up holding what slsorig holds.
   */
  public void saveall(Statement s) throws SQLException
  { 
    // temporarily swap in the original list so size() and get() walk it
	Vector v=mainlist;
	mainlist=MainC.slsorig;
	s.execute(sqle);
    for(int i=0;i<size();i++)
    {
      SlsRec b=get(i);
      String sqlss=sqls+b.id+","+b.celekid+","+b.castid+","+b.mnoz+");";
      s.execute(sqlss);
    }
    mainlist=v;
  }

  /**
   * Reads the field definitions from the existing DBF file before reopening it for writing, so the
   * file must already exist; each slsorig record fills the first four fields as id, celekid,
   * castid and mnoz.
   */
  public void writetobackup()
  {
     JDBField [] fields;
     try
     {
        DBFReader dbfreadr=new DBFReader(fname);
        int fcount=dbfreadr.getFieldCount();
        fields=new JDBField[fcount];
        int i=0;
        for (i=0;i<fcount;i++)
        {
          fields[i]=dbfreadr.getField(i);
        }
        dbfreadr.close();
        DBFWriter dbfwriter=new DBFWriter(fname,fields);
        Object [] concent=new Object[fcount];
        Vector v=mainlist;
		mainlist=MainC.slsorig;
        for (i=0;i<this.size();i++)
        {
          concent[0]=new Integer(this.get(i).id);
          concent[1]=new Integer(this.get(i).celekid);
          concent[2]=new Integer(this.get(i).castid);
		  concent[3]=new Double(this.get(i).mnoz);
          dbfwriter.addRecord(concent);
        }
        mainlist=v;
        dbfwriter.close();
     }
     catch(JDBFException e)
     {
      e.printStackTrace(); 
     }    
  }
  
  /**
   * Copies the first four entries into the record as id, celekid, castid and mnoz; an entry that
   * is not a Number leaves that field unchanged, and data must hold at least four entries.
   */
  static void convertrectorow(SlsRec rad,Object[] data)
  {
    int i=0;
    if (data[i] instanceof Number)  rad.id=((Number)(data[i])).intValue();
	i++;
    if (data[i] instanceof Number)  rad.celekid=((Number)(data[i])).intValue();
    i++;
    if (data[i] instanceof Number)  rad.castid=((Number)(data[i])).intValue();
    i++;
    if (data[i] instanceof Number)  rad.mnoz=((Number)(data[i])).doubleValue();        
  }
  
  /**
   * If the DBF file cannot be opened, it is first restored from the entry of the same name inside
   * MainC.datazip; a failed restore ends the program with status 1 for a missing file and 2 for
   * other I/O errors.
   */
  public void importall() throws JDBFException
  {
    try
    {
      DBFReader d1=new DBFReader(this.fname);   
      d1.close();
    } 
      catch(Exception e)
    {
      try
      {
        ZipInputStream in=MainC.getzipstream
        (MainC.pwd()+"/data/"+MainC.datazip,entryname);
        MainC.copystream(in,fname);
        in.close();
      }
      catch (FileNotFoundException e1) {e1.printStackTrace();System.exit(1);}
      catch (IOException e1) {e1.printStackTrace();System.exit(2);}
    }
    DBFReader dbfreadr=new DBFReader(this.fname);
    int i=0;
    mainlist=new Vector();
    while(dbfreadr.hasNextRecord())
    {
      i++;
      SlsRec rad=new SlsRec();
      Object[] dbfdata=dbfreadr.nextRecord();
      // An empty record ends reading early.
      if (dbfdata.length<1) break;
      convertrectorow(rad,dbfdata);
      mainlist.add(rad);
    }
    MainC.jidt.reallocateIndexes();
    dbfreadr.close();      
  } 
  
  /**
   * Linear search of mainlist; returns the first record with that id, or null when none matches.
   */
  public SlsRec findid(int id)
  {
    int n=this.size();
    for (int i=0;i<n;i++)
    {
    	if (get(i).id==id) 
    	{
    		return get(i);
    	}
    }
    return null;
  }

  /**
   * Runs the same search over v by swapping it into mainlist and putting the previous list back
   * afterwards.
   */
  public SlsRec findid(int id,Vector v)
  {
    Vector vv=mainlist;
    mainlist=v;
	SlsRec rec=findid(id);
	mainlist=vv;
	return rec;
  }

}
