import java.util.Vector;

import javax.swing.JTable;

/**
* Class for capture of data from SujBook instance to Form caption SujTable1.
* Data records stores in vector mainlist
* 
**/
public class SujBook1
{
   Vector mainlist = new Vector();
   
/**
 * number of elements in internal vector
**/
   public int size()
   {return mainlist.size();}

/**
 * capture SujBook data rows belonging to the food selected in jidjt
**/
   public void readall()
   {
    JTable jt = MainC.jidjt;
    SujBook sb = MainC.suj;		
    int ix,jid;
    int i,n;

    // Falls back to row 0 when nothing is selected, so jidjt must have at least one row.
    ix=jt.getSelectedRow();
    ix = ix<0? 0: ix;        

    jid = new Integer(jt.getValueAt(ix,0).toString()).intValue();
	
    i = sb.size();
	
    // Appends to mainlist without clearing it, sharing the SujRec objects held by sb.
    for(n=0; n < i ; n++)
    {
      if(sb.get(n).jidloid!=jid)
          continue;

      SujRec aa;
      aa=sb.get(n);
      mainlist.add(aa);
     }
   }
}
