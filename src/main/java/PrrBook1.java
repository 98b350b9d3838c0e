/*
 * Appends to mainlist the MainC.prr rows whose hlavid equals column 0 of jt's selected row, or of
 * row 0 when no row is selected.
 */
import java.util.Vector;

import javax.swing.JTable;

public class PrrBook1 {

	Vector mainlist=new Vector();


	public void readall(JTable jt){
		PrrBook sb=MainC.prr;
		int ix=jt.getSelectedRow();
		if (ix<0) ix=0;
		int celek=new Integer(jt.getValueAt(ix,0).toString());
		int n=0;
		int i=sb.size();
		for(n=0;n<i;n++) {
			if (sb.get(n).hlavid == celek) {
				PrrRec aa=sb.get(n);
				mainlist.add(aa);
			}
		}
	}

}
