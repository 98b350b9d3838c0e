import com.svcon.jdbf.DBFReader;
import com.svcon.jdbf.DBFWriter;
import com.svcon.jdbf.JDBFException;
import com.svcon.jdbf.JDBField;

import java.awt.Container;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.zip.ZipInputStream;

import javax.swing.JButton;
import javax.swing.JDialog;

/***
 * Class enabling internal processing and conversion of StaRec vector to and from mysql database table represented as RecordSet class
 *
 ***/
public class StaBook{
  /**
   * SQL strings and fname below are built from tablename and MainC.pwd() when the object is
   * created, so changing tablename later does not change them.
   */
  String tablename="STAV";
  Vector mainlist = new Vector();
  Statement sta; // statement for databse data
  ResultSet rs;  // result set
  String sql= "SELECT * FROM "+tablename;  // default SQL query
  /**
   * Column names in table order; INSERT has no column list, and writetobackup and convertrectorow
   * use the same positions 0 to 4.
   */
  String  rown[]={"STAV_ID","MNOZSTVI","STAV_K_DATU","CENA_PRUMERNA","SUROVINA_ID"};
  String sqls="INSERT INTO "+tablename+" VALUES (";
  String sqle="DELETE FROM "+tablename;
  String  entryname="stav.dbf"; 
  String fname=MainC.pwd()+"/data/"+ entryname; 	  

  /**
   * number of elements in internal vector
   ***/
   public int size()
   {
    return mainlist.size();    
   }
  /**
   * fills vector mainlist from database resultset 
   ***/
   public void readall() throws SQLException
  {
   // The statement and result set stay in fields because converttoelement reads the current row
   // from rs.
   sta = MainC.con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
							   ResultSet.CONCUR_UPDATABLE);
   rs=sta.executeQuery(sql);
   // A new Vector replaces the list, so earlier contents are dropped rather than merged.
   mainlist = new Vector();
       
    while(rs.next())
    {
      mainlist.add(converttoelement());	      
    }
  }

  /**
   * Converts current resultset row to StaRec element
   ***/
   StaRec converttoelement() throws SQLException 
   {
    StaRec sr;
    
    sr=new StaRec();
    sr.id = rs.getInt(rown[0]);

    sr.mnoz = rs.getDouble(rown[1]);
    sr.stavk = new MyDate(rs.getDate(rown[2]));
    sr.cena= rs.getDouble(rown[3]);
    sr.surid=rs.getInt(rown[4]);

    return sr;
   }
  /**
   * Return StaRec instace from mainlist vector 
   ***/
  public StaRec get(int i)
  {
    return ( StaRec) mainlist.get(i);
  }

  /**
   * Put StaRec instace to mainlist vector 
   ***/
  public void set(int i, StaRec r)
  {
    mainlist.set(i,r);
  }

  /**
   * Return maximum id field from elements in mainlist vector
   ***/
  public int countmax()
  {
     int i=size();
     int max=0;
     
     for(int n=0;n<i;n++)
     {
      if(get(n).id>max)
         max=get(n).id;
     }
     return max;
  }
  
  /**
   * Save records form mainlist vector to database table represented by resultset
   @parm s statement for communication with database
   ***/
  public void saveall(Statement s) throws SQLException
  {
   StaRec b;
       
   // Every row is deleted first and then rewritten from mainlist. If an INSERT throws, the table
   // keeps only the rows inserted before it.
   s.execute(sqle);
   for(int i=0;i<size();i++)
   {
    b = get(i);
    // Values go in rown order, with the date quoted as text.
    s.execute(sqls+b.id+","+b.mnoz+",'"+b.stavk.d()+"',"+b.cena+","+b.surid+");");
   } 
  }

  /**
   * Finds element in mainlist vector having given id
   @parm id of records to find
   
   Returns find StaRec instance or null if instance with given id was not found
   ***/
  public StaRec findid(int id)
  {
   int i,n=size();
   
   for(i=0;i<n;i++)
   {
     // Linear scan that returns the first match, so with duplicate ids later records are never
     // found.
     if(get(i).id==id)
       return get(i);
   }
       
   return null;
  }
  
  /**
   * Finds element in exchaged vector mainlist for one given id. Original vector is returned after called operation
   @parm id of records to find
   @parm v vector to use instead of mainlist
   
   Returns find StaRec or null if isntance with given id is not find
   ***/
  public StaRec findid(int id,Vector v)
  {   
      // Swaps v in so the one-list search runs on it, then puts mainlist back before returning.
      Vector vv;
      vv=mainlist;    
      mainlist=v;
      
      StaRec rec=findid(id);

      mainlist=vv;
      return rec;
  }

  /**
   * Finds element in mainlist vector having given id of original book
   @parm id of records to find
   
   Returns find StaRec instance or null if instance with given id was not found
   ***/
  public StaRec findsurid(int id)
  {
   int i,n=size();
   
   for(i=0;i<n;i++)
   {
     // Returns the first record with this surid; later duplicates are not reached.
     if(get(i).surid==id)
       return get(i);
   }
       
   return null;
  }
  
  /**
   * Finds element in exchaged vector mainlist for one given id. Original vector is returned after called operation
   @parm id of records to find
   @parm v vector to use instead of mainlist
   
   Returns find StaRec or null if isntance with given id is not find
   ***/
  public StaRec findsurid(int id,Vector v)
  {   
      Vector vv;
      vv=mainlist;    
      mainlist=v;
      
      StaRec rec=findsurid(id);

      mainlist=vv;
      return rec;
  }

  /**
   * Add given stock instance to mainlist vector
   @parm id id of surovina
   @parm mnoz amount of surovina 	
   @parm cena price 
   @parm datum date of change
   ***/
  public void addrec(int id, double mnoz,double cena, MyDate datum)
  {
      StaRec sr=new StaRec();
      
      // Ids are unique only within this list and come from countmax; the database is not touched.
      sr.id=countmax()+1;
      sr.surid=id;
      sr.mnoz=mnoz;
      sr.cena=cena;
      sr.stavk=datum;
      mainlist.add(sr);
  }

  /**
   * Add given stock instance to mainlist vector and to database with same content
   @parm id id of surovina
   @parm mnoz amount of surovina 	
   @parm cena price 
   @parm datum date of change
   ***/
  public void addrecwdata(int id, double mnoz,double cena, MyDate datum)
  {
      StaRec sr=new StaRec();
      
      sr.id=countmax()+1;
      sr.surid=id;
      sr.mnoz=mnoz;
      sr.cena=cena;
      sr.stavk=datum;
      mainlist.add(sr);
      
      // Same as addrec, and also sends the INSERT when MainC.server() is true.
      if(MainC.server())
        MainC.sqlf.scom( makeinsert(sr));
  }

  /**
   * Create SQL insert command from given StaRec instance
   ***/
  String makeinsert(StaRec sr)
   {
     // Value order must match saveall and the column order in rown.
     return sqls+sr.id+","+sr.mnoz+",'"+sr.stavk.d()+"',"+sr.cena+","+sr.surid+");" ;    
   }
  
  /**
   * Day, month and year of the period start, then of its end.
   */
  public int f[]={1,1,2000,31,12,2050};
  /**
   * Calculations from income and expenditure files
  ***/
   void calcstavaction(JDialog waitd,Container cp,String mess,String mess1, JButton lab)
   {   
      StaRec sta;
      SurRec sur;
      double pstav;
      double pcena;
      double pstavm;
      double pcenam;
      double stavp;
      double cenap;
      double stavv;
      double cenav;
      KmoBook kmb;
      KmoRec kmo;   
      // Packs the date into one sortable number: 1,1,2000 gives 20000101 and 31,12,2050 gives
      // 20501231. The comparisons below need datevalue() to use the same packing.
      int fr=f[2]*10000+f[1]*100+f[0];
      int to=f[5]*10000+f[4]*100+f[3];
      boolean server=MainC.server();


      // connect to server
      if(server)
      {
        try {
          // If the connection fails, the trace is printed and the run goes on with the existing
          // MainC.con.
          MainC.con=DriverManager.getConnection(MainC.urlmysql3);
        } catch (SQLException e) {
          e.printStackTrace();
        }
      }
  	  
      mainlist=new Vector();
	  
      // delete independent sources before calculation
      MainC.stam.mainlist=new Vector();
      MainC.stap.mainlist=new Vector();
      MainC.stav.mainlist=new Vector();

  	  // main calculation loop for all stock
  	  for(int i=0;i<MainC.surorig.size();i++)
      {
        lab.setText(mess+i+mess1+MainC.surorig.size());
        waitd.repaint();
		
       sur=(SurRec)MainC.surorig.get(i);
   	   pstav=0;
   	   pcena=0;
   	   pstavm=0;
   	   pcenam=0;
   
   	   stavp=0;
   	   cenap=0;
   	   stavv=0;
   	   cenav=0;
   
       // get last value in stav.dbf
       sta=MainC.sta.findsurid(sur.id);
       // With no stored record for the item, both running totals start from zero.
       if(sta!=null)
       {
        pstav=sta.mnoz;
        pcena=sta.cena;
        pstavm=sta.mnoz;
        pcenam=sta.cena;
       }
   
       // get actual values for income and expenditure
       kmb=new KmoBook();
       kmb.readone(sur.id,null);
	
       // Iterate through all income and expenditure recorsd for one item
       for(int ix=0;ix<kmb.size();ix++)
       {
		  kmo=kmb.get(ix);
          // Runs before kmo.cena is summed, so the sums use whatever price it leaves in kmo.
          kmb.updateprice(kmo,server);
		  
		 // up to end of counted period
		 if(kmo.datum.datevalue()<=to)
        {
          // Totals up to the period end, inclusive, on top of the stored values.
          pstav+=kmo.mnoz;    //  zmena stavu
          pcena+=kmo.cena;    
        }
        // before counted period
		 if(kmo.datum.datevalue()<=fr)
        {
          // Totals up to and including the period start date.
          pstavm+=kmo.mnoz;    //  zmena stavu
          pcenam+=kmo.cena;    
        }
	
        //datum v pozadovaone obdobi
        if(kmo.datum.datevalue()>fr&&kmo.datum.datevalue()<=to)
        {
			
          // Inside the period, positive amounts go to stap and negative ones to stav; a zero
          // amount goes to neither.
          if(kmo.mnoz>0)
            {
              stavp+=kmo.mnoz;
              cenap+=kmo.cena;
            }
	
          if(kmo.mnoz<0)
            {
              stavv+=kmo.mnoz;
              cenav+=kmo.cena;
            }
        } // pozadovane obdobi
      }// end current income/expenditure
      
     // storing calculated data to books
      if(pstav!=0||pcena!=0)
       addrec(sur.id,pstav,pcena,new MyDate());

      if(pstavm!=0||pcenam!=0)
       MainC.stam.addrec(sur.id,pstavm,pcenam,new MyDate(f[0],f[1],f[2]));

      if(stavp!=0||cenap!=0)
       MainC.stap.addrec(sur.id,stavp,cenap,null);

      if(stavv!=0||cenav!=0)
       MainC.stav.addrec(sur.id,stavv,cenav,null);
	   
      }// end stock    
      // close server
      if(server)
      {
        try {
         // After the run, vyd is read again and vydorig shares its Vector, before the connection
         // is closed.
         MainC.vyd.readall();
         MainC.vydorig=MainC.vyd.mainlist;
          MainC.con.close();
        } catch (SQLException e) {
          e.printStackTrace();
        }
      }

      // The wait dialog closes before the summary is built.
      waitd.dispose();
     // create info about calculation
     double price;
     // Sums cena for each book and appends the total after its text(310..314) label. staa is only
     // read here, not rebuilt.
     price=0;
     for(int i=0;i<MainC.sta.size();i++)
       price+=MainC.sta.get(i).cena;
     MainC.karty.lab.setText(MainC.text(310)+MainC.numero(price));
     price=0;
     for(int i=0;i<MainC.stam.size();i++)
       price+=MainC.stam.get(i).cena;
     MainC.karty.lab.setText(MainC.karty.lab.getText()+MainC.text(311)+MainC.numero(price));
    price=0;
    for(int i=0;i<MainC.stap.size();i++)
       price+=MainC.stap.get(i).cena;
     MainC.karty.lab.setText(MainC.karty.lab.getText()+MainC.text(312)+MainC.numero(price));
    price=0;
     for(int i=0;i<MainC.stav.size();i++)
       price+=MainC.stav.get(i).cena;
     MainC.karty.lab.setText(MainC.karty.lab.getText()+MainC.text(313)+MainC.numero(price));
     price=0;
     for(int i=0;i<MainC.staa.size();i++)
       price+=MainC.staa.get(i).cena;
     MainC.karty.lab.setText(MainC.karty.lab.getText()+MainC.text(314)+MainC.numero(price));

     // Set only after the summary text is complete.
     MainC.finished=true;
     MainC.karty.lab.repaint();

   }

   /**
    * Export data to backup stav.dbf file from stav vector
   ***/
   public void writetobackup()
   {		
     try
     {
       // The existing file's field layout is reused and the same file is rewritten, so fname must
       // already exist with at least five fields in rown order.
       DBFReader dbfreadr = new DBFReader(fname);

       int fcount = dbfreadr.getFieldCount();
       JDBField[] fields = new JDBField[fcount];
       int i=0;
       for (i=0; i<fcount; i++) {
         fields[i] = dbfreadr.getField(i);
       }
       dbfreadr.close();

       DBFWriter dbfwriter = new DBFWriter(fname, fields);

       Object[] concent = new Object[fcount];

       for(i=0;i<size();i++)
       {
         concent[0]=new Integer(get(i).id);
         concent[1]=new Double(get(i).mnoz);
         concent[2]=get(i).stavk.orig;
         concent[3]=new Double(get(i).cena);
         concent[4]=new Integer(get(i).surid);
         dbfwriter.addRecord(concent);
       }

       dbfwriter.close();

     } catch(JDBFException e)
         { e.printStackTrace(); }
   }

   /**
    * Convert current contents of dbf row to StaRec object
   ***/
   static void convertrectorow(StaRec rad,Object[] data)
   {   
     // A field is copied only when its value has the expected type; otherwise the StaRec default
     // stays. data needs at least five entries.
     int i=0;
     if(data[i] instanceof Number)
     {
      rad.id=((Number)(data[i])).intValue();
     }
     i++;
     
     if(data[i] instanceof Number)
     {
      rad.mnoz=((Number)(data[i])).doubleValue();
     }
     i++;
     
     if(data[i] instanceof java.util.Date)
     {
      rad.stavk=new MyDate((java.util.Date)(data[i]));
     }
     i++;
     
     if(data[i] instanceof Number)
     {
      rad.cena=((Number)(data[i])).doubleValue();
     }
     i++;
      
     if(data[i] instanceof Number)
     {
      rad.surid=((Number)(data[i])).intValue();
     }
       
   }

  /**
   * Import contents of dbf file to mainlist vector. If data file does not exists, it is loaded from zip file.
   *
   * Exception is passed
   ***/
   public void importall()  throws JDBFException
   {
     DBFReader dbfreadr;

     try{
       // If the file cannot be opened for any reason, it is extracted from the data zip. The
       // process exits with 1 if it is not found there, or 2 on another I/O error.
       dbfreadr = new DBFReader(fname); dbfreadr.close(); }
       catch(Exception e)
       { 
         try{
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
   StaRec rad;
   Object[] dbfdata;

   mainlist=new Vector();

   while(dbfreadr.hasNextRecord())
   {
     i++;
     rad=new StaRec();

     dbfdata = dbfreadr.nextRecord();

     // An empty record ends the import early.
     if(dbfdata.length<1)
      break;

     convertrectorow(rad,dbfdata);

    mainlist.add(rad);
   }

   dbfreadr.close();

   }

   /**
   * Delete records having given id of original vydana book

    @parm id id of surovina from vydana book
   ***/
   public void delsurid(int id)
   {
    StaRec sr=null;
      
    for(int i=0;i<size();i++)
    {
     sr=get(i);
     if(sr.surid==id)
     { 
       if(MainC.server())
       {
               String[] del= new String[2];
               del[0]=tablename;
               del[1]=rown[4]+" = "+id;
               MainC.sqlf.scom(1,del);
       }
      
      // i-- makes the loop check the element that shifted into this slot, so consecutive matches
      // are all removed.
      mainlist.remove(sr);
      i--;
     }
    }
    // staorig ends up sharing this same Vector.
    MainC.staorig=mainlist;
   }
} // End of StaBook class
