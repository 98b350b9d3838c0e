/*
 * Builds a date-ordered list of rows from MainC.prrorig, holding either the rows for one surid or
 * all of them. removetime can then drop rows whose header date falls outside frto.
 */
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JTable;

public class PrrBook2 {

	Vector mainlist=new Vector();

	public int size() { return mainlist.size();}

	public PrrRec get(int i) {return (PrrRec) mainlist.get(i);	}
	public void set(int i,PrrRec r) {  mainlist.set(i,r);	}

	public void readall(final JTable jt){
		mainlist=new Vector();
		Vector sb=MainC.prrorig;
		int surid=0;
		// With a null table, surid stays 0 and every row is taken.
		if (jt!=null) {
			int ix=jt.getSelectedRow();
			if (ix<0) ix=0;
			surid=new Integer(jt.getValueAt(ix,0).toString());
		}
		int i=sb.size();
		for(int n=0;n<i;n++) {
			if (((PrrRec) sb.get(n)).surid == surid || jt==null) {
				PrrRec aa=(PrrRec) sb.get(n);
				mainlist.add(aa);
			}
		}
		sortondate();
	}

	/**
	 * Pairs each row with the datum of the MainC.priorig record whose id equals its hlavid, then
	 * sorts by year, month and day. Collections.sort is stable, so rows from the same day keep
	 * their order.
	 */
	void sortondate() {
		Vector sort=new Vector();
		Vector pri=MainC.priorig;
		class Sorter {
			MyDate d;
			PrrRec r;
		};
		for(int n=0;n<mainlist.size();n++) {
			Sorter s=new Sorter();
			s.r=(PrrRec) mainlist.get(n);
			for (int nx=0;nx<pri.size();nx++) {
		   if (((PriRec) pri.get(nx)).id==s.r.hlavid) {
			   s.d=((PriRec) pri.get(nx)).datum;
			   nx=pri.size();
		   }
			}
			sort.add(s);
		}

		Collections.sort(sort, new Comparator() {
			  public int compare(Object o1, Object o2) {
				  Sorter a=(Sorter) o1;
				  Sorter b=(Sorter) o2;
			    if  (a.d.YEAR!=b.d.YEAR) return  a.d.YEAR-b.d.YEAR;
			    if  (a.d.MONTH!=b.d.MONTH) return  a.d.MONTH-b.d.MONTH;
			    if  (a.d.DAY!=b.d.DAY) return  a.d.DAY-b.d.DAY;
			    return 0;
			  }
			});

		mainlist=new Vector();
		for(int n=0;n<sort.size();n++) {
			mainlist.add(((Sorter)sort.get(n)).r);
		}

	}


	public int[] frto={0,0,0,100,100,99999};

/*
 * remove all records out of period
 */
	public void removetime() {
		Vector v=MainC.priorig;
		// frto[2] is weighted by 10000, frto[1] by 100 and frto[0] by 1; the default bounds give 0
		// and 1000000100, so every row is kept.
		int datef=frto[2]*10000+frto[1]*100+frto[0];
		int datet=frto[5]*10000+frto[4]*100+frto[3];
		for(int i=0;i<mainlist.size();i++) {
			PrrRec p=get(i);
			for (int j=0;j<v.size();j++) {
				PriRec h=(PriRec) v.get(j);
				if (h.id==p.hlavid) {
					int date=h.datum.datevalue();
					if (date<datef || date>datet) {
						mainlist.remove(i);
						// Steps back so that the row moved into index i is checked next.
						i--;
					}
				}
			}
		}
	}


}
