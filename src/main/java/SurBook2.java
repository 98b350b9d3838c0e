/*
 * Unfiltered view of the master list MainC.surorig. readall appends every record to the existing
 * list without clearing it. filter rebuilds the list from scratch with records whose name or code
 * contains filt, ignoring case, so an empty filt keeps all records.
 */
import java.util.Vector;

public class SurBook2 {
    Vector mainlist=new Vector();

    public int size() {
        return mainlist.size();
    }

    public void readall() {
        Vector sb = MainC.surorig;
        int i = sb.size();
        for (int n = 0; n < i; n++) {
                SurRec aa = (SurRec) sb.get(n);
                mainlist.add(aa);

        }
    }

    public SurRec get(int i) {
        return (SurRec) mainlist.get(i);
    }

    public void set(int i, SurRec r) {
        mainlist.set(i, r);
    }

    public void filter(String filt) {
        Vector vorig=MainC.surorig;
        mainlist = new Vector();
        int n = vorig.size();
        for (int i = 0; i < n; i++) {
            SurRec sr = (SurRec) vorig.get(i);
            {
                if (sr.nazev.toUpperCase().indexOf(filt.toUpperCase()) >= 0
            || sr.kod.toUpperCase().indexOf(filt.toUpperCase()) >= 0)
                mainlist.add(sr);
            }
        }
    }



}
