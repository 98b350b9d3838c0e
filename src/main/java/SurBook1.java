/*
 * Builds views of the master list MainC.surorig split by the sloz flag. readall appends every
 * record with sloz above 0 to the existing list without clearing it. filter keeps raw materials
 * (sloz 0) and filter1 keeps compositions (sloz 1), both by name substring ignoring case; an empty
 * filter keeps every record of that kind.
 */
import java.util.Vector;

public class SurBook1 {
    Vector mainlist=new Vector();

    public int size() {
        return mainlist.size();
    }

    public void readall() {
        Vector sb = MainC.surorig;
        int i = sb.size();
        for (int n = 0; n < i; n++) {
            if (((SurRec) sb.get(n)).sloz>0) {
                SurRec aa = (SurRec) sb.get(n);
                mainlist.add(aa);
            }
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
            if (sr.sloz==0 && sr.nazev.toUpperCase().indexOf(filt.toUpperCase()) >= 0) {
                mainlist.add(sr);
            }
        }
    }

    public void filter1(String filt) {
        Vector vorig=MainC.surorig;
        mainlist = new Vector();
        int n = vorig.size();
        for (int i = 0; i < n; i++) {
            SurRec sr = (SurRec) vorig.get(i);
            if (sr.sloz==1 && sr.nazev.toUpperCase().indexOf(filt.toUpperCase()) >= 0) {
                mainlist.add(sr);
            }
        }
    }
}
