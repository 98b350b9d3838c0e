/*
 * Appends to mainlist, without clearing it, the MainC.sls records whose celekid equals column 0 of
 * the table's selected row, or of row 0 when none is selected.
 */
import java.util.Vector;

public class SlsBook1
{
  Vector mainlist=new Vector();

  public void readall(javax.swing.JTable jt)
  {
    SlsBook sb=MainC.sls;
    int ix=jt.getSelectedRow();
    if (ix<0) ix=0;
    int celek=new Integer(jt.getValueAt(ix,0).toString()).intValue();
    int i=sb.size();
    for (int n=0;n<i;n++)
    {
      if (sb.get(n).celekid==celek)
      {
      	SlsRec aa=sb.get(n);
        mainlist.add(aa);
      }
    }  
  }  
}
