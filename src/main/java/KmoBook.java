/*
 * Builds, for one item id, a list of stock movements and prices each issue first-in-first-out
 * against the receipts before it. The list holds an optional opening entry from MainC.sta,
 * receipts from MainC.prrorig and issues from MainC.vydorig. calcstav allocates in list order, so
 * it must run on the sorted list. readonefrto cuts the result to a date window, and updateprice
 * writes a computed issue cost back.
 */
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

// zjistuje, zda surovina udaje o staveb.mnu
// spoji udaje o zauctovanych prijmech a vydejich z kont
// spocita transakce

public class KmoBook {
	Vector mainlist = new Vector();

	public int size() { return mainlist.size();}
	public KmoRec get(int i) { return (KmoRec)mainlist.get(i);}
	public void set(int i,KmoRec r) { mainlist.set(i,r);}
	public void readone(int id,String[] s) {
	    mainlist = new Vector();
	    VydRec v;
	    PriRec pr;
	    ProRec pro;

	    StaRec st = MainC.sta.findsurid(id);
	    int pstav = 0;
	    if (st != null) {
		     KmoRec m = new KmoRec();
		     m.source = 1;
		     m.id = 0;
		     m.surid = id;
		     // The opening entry is dated far back so it sorts before every real movement and is
		     // consumed first. It is removed once balances are computed, which relies on it still
		     // sitting at index 0.
		     m.datum = new MyDate(1,1,1800);
		     m.doklad = "p.stav";
		     m.mnoz = st.mnoz;
		     m.cena = st.cena;
		     pstav = 1;
		     mainlist.add(m); 
		}



	    for (int i=0;i<MainC.prrorig.size();i++) {
	      PrrRec p = (PrrRec)MainC.prrorig.get(i);
	      if (p.surid == id) {
	 	pr = MainC.pri.findid(p.hlavid,MainC.priorig);
		KmoRec m = new KmoRec();
		m.source = 1;
		m.id = p.id;
		m.surid = id;
		m.datum = pr.datum;
		m.doklad = pr.cislo;
		m.mnoz = p.mnoz;
		m.cena = p.cena;
		mainlist.add(m); 
	      }

	    }


	    for (int i=0;i<MainC.vydorig.size();i++) {
	      v = (VydRec)MainC.vydorig.get(i);
	      if (v.surid == id) {
	 	pro = MainC.pro.findid(v.prodhid,MainC.proorig);
		KmoRec m = new KmoRec();
		m.source = 2;
		m.id = v.id;
		m.surid = id;
		m.datum = v.datum;
		m.doklad = MainC.text(329);
		if (pro != null) {
		   m.doklad = pro.cislo;
		}
		// Issues are stored with negative quantity and zero cost; calcstav fills in the cost.
		m.mnoz = (-1.0)*v.mnoz;
	        m.cena = 0;
		mainlist.add(m);
	      }


	    }
	    // If the text after the first '=' of param[4] contains ANO in any case, all receipts
	    // precede issues during costing, so an issue may draw on later-dated receipts. The list is
	    // then re-sorted by date.
	    if (MainC.param[4].split("=",2)[1].toUpperCase().indexOf("ANO") >= 0) {
		 sort1(); calcstav(); sort(); 
	    } else {
		 sort(); calcstav(); 
	    }
	   if (pstav == 1) {
		    mainlist.remove(0);
		}
	}

	public void updateprice(KmoRec m,boolean server) {
	    if (m.source == 2) {
		// neocenene vydeje
		if (server) {
		    String[] upd;
		    upd = new String[4]; 
		    upd[0] = MainC.vyd.tablename; 
		    upd[1] = MainC.vyd.rown[6]; 
		    upd[2] = "-" + m.cena + ""; 
		    upd[3] = MainC.vyd.rown[0] + " = " + m.id; 
		    MainC.sqlf.scom(0,upd); 
		} else {
		   int size = MainC.vydorig.size();
    		   for (int i = 0;i < size;i++) {
			VydRec v = (VydRec)MainC.vydorig.get(i);
			if (v.id == m.id) {
		  	    v.cena = (-1.0)*m.cena;
			    return;
		        }
		    }
	   	}
	    }
	}

	public void readonefrto(int id,String[] s) {
	    readone(id,s);

	    // Dates are packed as year*10000 + month*100 + day so they compare as integers; an entry
	    // stays only when fr < d <= to, and balances already reflect the full history.
	    int fr = (MainC.staa.f[2]*10000 + MainC.staa.f[1]*100+MainC.staa.f[0]);
	    int to = (MainC.staa.f[5]*10000 + MainC.staa.f[4]*100+MainC.staa.f[3]);
	    for (int i=0;i<this.size();i++) {
 	    	int d = this.get(i).datum.datevalue();
	        if ( d <= fr || d > to) {
        	   this.mainlist.remove(i);
		   i--;
	        }
	    }
	}


	/**
	 * Orders by date and then by source, so receipts (1) precede issues (2) on the same day;
	 * Collections.sort is stable, so remaining ties keep insertion order.
	 */
	void sort() {
	    Collections.sort(mainlist,new Comparator()	{
		public int compare(Object o1,Object o2) {
		    KmoRec a = (KmoRec)o1;
		    KmoRec b = (KmoRec)o2;
		    if (a.datum.YEAR != b.datum.YEAR) {
  		        return a.datum.YEAR - b.datum.YEAR;
		    }
		    if (a.datum.MONTH != b.datum.MONTH) {
			 return a.datum.MONTH - b.datum.MONTH;
		    }
		    if (a.datum.DAY != b.datum.DAY) {
			return a.datum.DAY - b.datum.DAY;
		    }
		    return a.source - b.source;
		}
	    }
						   );
	}
	void sort1() {
	    Collections.sort(mainlist,new Comparator()	{
		public int compare(Object o1,Object o2) {
		    KmoRec a = (KmoRec)o1;
		    KmoRec b = (KmoRec)o2;
		    if (a.source != b.source) {
			return a.source - b.source;
		    }
		    if (a.datum.YEAR != b.datum.YEAR) {
  		        return a.datum.YEAR - b.datum.YEAR;
		    }
		    if (a.datum.MONTH != b.datum.MONTH) {
			 return a.datum.MONTH - b.datum.MONTH;
		    }
		    if (a.datum.DAY != b.datum.DAY) {
			return a.datum.DAY - b.datum.DAY;
		    }
// source, datum
		    return 0;
		}
	    }
						   );
	}

	    void calcstav() {
		Vector prijem = new Vector();
		for (int i=0;i<size();i++) {
		    KmoRec k = get(i);
		    if (k.source == 1) {
			k.zustatek = k.mnoz;
			prijem.add(k);
		    } else {
			calcstav1(prijem,k);
		    }
		}
	    }
	    /**
	     * Takes from receipts oldest first, skipping exhausted ones, at each receipt's unit price,
	     * leaving the issue's cena negative. Example: receipts of 10 for 50 and 10 for 80, issue
	     * -12: the first adds -50 and leaves -2, the second adds 8 * -2 = -16, for a total of -66,
	     * and the second receipt keeps 8. If receipts run out, zustatek keeps the uncovered
	     * quantity.
	     */
	    void calcstav1(Vector v,KmoRec k) {
		k.zustatek = k.mnoz;
		for (int i=0;i<v.size();i++) {
		    KmoRec k1 = (KmoRec)v.get(i);
		    if (k1.zustatek <= 0) {
		    }
		    else if (k1.zustatek+k.zustatek >= 0) {
					k1.zustatek += k.zustatek;
					k.cena += (k1.cena/k1.mnoz)*k.zustatek;
					k.zustatek = 0;
					return;
		    } else {
					k.cena += (k1.cena/k1.mnoz)*(k1.zustatek)*(-1);
					k.zustatek += k1.zustatek;
					k1.zustatek = 0;
		    }
		}
	    }





}
