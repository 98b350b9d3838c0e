import com.svcon.jdbf.DBFReader;
import com.svcon.jdbf.DBFWriter;
import com.svcon.jdbf.JDBFException;
import com.svcon.jdbf.JDBField;

import java.awt.Rectangle;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.zip.ZipInputStream;

import javax.swing.JTable;

/**
* Class enabling internal processing and conversion of SujRec vector to database table represented as RecordSet class
* 
**/
public class SujBook
{
  String tablename="SUROVINA_JIDLO";
  Vector mainlist = new Vector();
  Statement sta; // statement for databse data
  ResultSet rs;  // result set
  String sql= "SELECT * FROM "+tablename;  // default SQL query
  /**
   * Column order must match the INSERT values and the dbf field positions used below.
   */
  String  rown[]={"SUROVINA_JIDLO_ID","SUROVINA_ID","JIDLO_ID","MNOZSTVI"};
  String sqls="INSERT INTO "+tablename+" VALUES (";
  String sqle="DELETE FROM "+tablename;
  String  entryname="surjid.dbf";
  String fname=MainC.pwd()+"/data/"+ entryname;

  /**
  * number of elements in internal vector
  **/
   public int size()
   {return mainlist.size();}
  /**
  * fills vector mainlist from database resultset 
  **/
   public void readall() throws SQLException
  {
   sta = MainC.con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
							   ResultSet.CONCUR_UPDATABLE);
   rs=sta.executeQuery(sql);
   mainlist = new Vector();
       
    while(rs.next())
    {
      mainlist.add(converttoelement());	      
    }
  }

  /**
   * Converts current resultset row to SujRec element
  **/
   SujRec converttoelement() throws SQLException {
    SujRec sr;
    
    sr=new SujRec();
    sr.id = rs.getInt(rown[0]);

    sr.surovinaid = rs.getInt(rown[1]);
    sr.jidloid=rs.getInt(rown[2]);;
    sr.mnoz=rs.getDouble(rown[3]);

    return sr;
  }
  
  /**
  *return data rows of internal records
  **/
  public SujRec get(int i)
  {
  	return ( SujRec) mainlist.get(i);
  }
  
  /**
  * returns data rows from given book
  **/
   public SujRec get(int i,Vector mainlist)
   {
  	return ( SujRec) mainlist.get(i);
  }
  
  /**
  * stores record at 'i' position
  **/
  public void set(int i, SujRec r)
  {
  	mainlist.set(i,r);
  }

  /**
  * sets record from given book to parameter 'i' position 
  **/
  public void set(int i, SujRec r,Vector mainlist)
  {
  	mainlist.set(i,r);
  }
  
  /**
  * Return maximum id field from elements in sujorig vector
  **/
  public int countmax()
  {
   // Scans sujorig rather than mainlist, so new ids stay unique even when mainlist holds fewer
   // records.
   int i=MainC.sujorig.size();
   int max=0;
   for(int n=0;n<i;n++)
   {
    if(((SujRec)MainC.sujorig.get(n)).id>max)
       max=((SujRec)MainC.sujorig.get(n)).id;
   }
   
   return max;
  }
  
  /**
   * Adds a record linking the selected food and the selected surovina
   **/
  public void addrec()
  {
    JTable t = MainC.jidjt;

    int i;
    i=t.getSelectedRow();

    // Nothing happens unless a row is selected in both jidjt and surjt.
    if(i<0)
      return ;
    
    JTable st = MainC.surjt;
    int n;
    n=st.getSelectedRow();
    
    if(n<0)
      return ;
    JTable jt = MainC.sujjt;
    int jid;
    int sid;

    // Column 0 of each table must hold an integer id; other text throws NumberFormatException.
    jid = new Integer(t.getValueAt(i,0).toString()).intValue();
    sid = new Integer(st.getValueAt(n,0).toString()).intValue();
    
    SujRec srec=new SujRec();

    srec.id=countmax()+1;
    srec.jidloid=jid;
    srec.surovinaid=sid;

    MainC.sujorig.add(srec);
    
    // When mainlist is the same Vector as sujorig, the record is already in it, and this check
    // keeps it from being added twice.
    boolean found=false;
    for(int ix=0;ix<size();ix++)
    {
     if(get(ix).id==srec.id)
     {
      found=true;
      break;
     }
    }

    if(!found)
    mainlist.add(srec);


	
    SujTable1 jit = MainC.sujt;
       
	 if(MainC.server())
       MainC.sqlf.scom(sqls+srec.id+","+srec.surovinaid+","+srec.jidloid+","+srec.mnoz+");");

    // Indexes are rebuilt before the insert event, and the last row is scrolled into view.
    jit.reallocateIndexes();
    jit.fireTableRowsInserted(size()-1,size()-1);
    Rectangle aaa = jt.getCellRect(size()-1,0, true);
    jt.scrollRectToVisible(aaa);
  }

  /**
   * Deletes the record selected in sujjt from mainlist, database and sujorig
   **/
  public void delrec()
  {
    JTable t = MainC.sujjt;
    SujTable1 jt = MainC.sujt;
    int a,i,n=0;

    i=t.getSelectedRow();

    if(i<0)
      return ;

    n=new Integer(t.getValueAt(i,0).toString()).intValue();

    for(a=0;a<mainlist.size();a++)
    {
     if(n==get(a).id)
      {
       // Only the first record with this id is removed, here and from sujorig below.
       mainlist.remove(a);     
       break;
      }
    }
	
    if(MainC.server())
    {
       String[] del= new String[2];
       del[0]=tablename;
       // The database row is deleted by its id column.
       del[1]=rown[0]+" = "+n;

      MainC.sqlf.scom(1,del);
    }

    jt.reallocateIndexes();
    jt.fireTableDataChanged();

    for(a=0;a<MainC.sujorig.size();a++)
    {
     if(n==((SujRec)MainC.sujorig.get(a)).id)
      {
       MainC.sujorig.remove(a);     
       return ;
      }
    }
    
  }  

  /**
   * Save records from sujorig vector to database table represented by resultset
   *
   * @parm s statement for communication with database
  **/
  public void saveall(Statement s) throws SQLException
  {
   SujRec b;
   Vector v = mainlist;
   // Temporarily points mainlist at sujorig so size() and get() write that list, then restores it.
   mainlist=MainC.sujorig;

   s.execute(sqle);
   for(int i=0;i<size();i++)
   {
    b = get(i);
    s.execute(sqls+b.id+","+b.surovinaid+","+b.jidloid+","+b.mnoz+");");
   } 
   mainlist=v;
  }
  

  /**
   * Export data to backup surjid.dbf file from sujorig vector
  **/
   public void writetobackup()
   {		
     try
     {
       DBFReader dbfreadr = new DBFReader(fname);

       int fcount = dbfreadr.getFieldCount();
       JDBField[] fields = new JDBField[fcount];
       int i=0;
       for (i=0; i<fcount; i++) {
         fields[i] = dbfreadr.getField(i);
       }
       dbfreadr.close();

       // Reuses the existing file's field layout, which needs at least four fields, and writes
       // sujorig rather than mainlist.
       DBFWriter dbfwriter = new DBFWriter(fname, fields);

       Object[] concent = new Object[fcount];
       Vector v = mainlist;
       mainlist=MainC.sujorig;

       for(i=0;i<size();i++)
       {
         concent[0]=new Integer(get(i).id);
         concent[1]=new Integer(get(i).surovinaid);
         concent[2]=new Integer(get(i).jidloid);
         concent[3]=new Double(get(i).mnoz);
         dbfwriter.addRecord(concent);
       }
       mainlist=v;

       dbfwriter.close();

     } catch(JDBFException e)
         { e.printStackTrace(); }
   }

   /**
    * Convert current contents of dbf row to SujRec object
  **/
  static void convertrectorow(SujRec rad,Object[] data)
  {   
        // Needs at least four entries; a field with an unexpected type keeps its SujRec default.
        int i=0;
      if(data[i] instanceof Number)
      {
       rad.id=((Number)(data[i])).intValue();
      }
      i++;

      if(data[i] instanceof Number)
      {
       rad.surovinaid=((Number)(data[i])).intValue();
      }
      i++;

      if(data[i] instanceof Number)
      {
       rad.jidloid=((Number)(data[i])).intValue();
      }
      i++;

      if(data[i] instanceof Number)
      {
       rad.mnoz=((Number)(data[i])).doubleValue();
      }
       
  }
  
  /**
   * Import contents of dbf file to mainlist vector. If data file does not exists, it is loaded from zip file.
   *
   * Exception is passed
  **/
   public void importall()  throws JDBFException
   {
   DBFReader dbfreadr;
   try{
    // A file that cannot be opened is extracted from the data zip; the process exits with 1 if it
    // is missing there and 2 on another I/O error.
    dbfreadr = new DBFReader(fname); dbfreadr.close(); }
    catch(Exception e)
    { try{
      ZipInputStream in=MainC.getzipstream(MainC.pwd()+"/data/"+MainC.datazip,entryname);
      MainC.copystream(in,fname);
      in.close();
      } catch(java.io.FileNotFoundException e2)
      {
       e2.printStackTrace();
       System.exit(1);
      }         
      catch(java.io.IOException e1)
      {
       e1.printStackTrace();
       System.exit(2);
      }
    }

   dbfreadr = new DBFReader(fname);

   int i=0;
   SujRec rad;
   Object[] dbfdata;

   mainlist=new Vector();

   while(dbfreadr.hasNextRecord())
   {
    i++;
    rad=new SujRec();

    dbfdata = dbfreadr.nextRecord();

    if(dbfdata.length<1)
      break;

    convertrectorow(rad,dbfdata);

    mainlist.add(rad);
  }   
    // jidt indexes are rebuilt once loading ends.
    MainC.jidt.reallocateIndexes();
    dbfreadr.close();

   }



} // End of SujBook class
