/*
 * Opens a window listing the records of the shared VydBook MainC.vyd whose prodhid equals hid,
 * with a vertical toolbar for filtering, adding, deleting and zamena. Each action edits the
 * visible list vyd.mainlist and the full list MainC.vydorig, sends the change through MainC.sqlf
 * when MainC.server() returns true, then calls reallocateIndexes and fireTableDataChanged so the
 * JTable redraws. Adding and zamena read the id from the row selected in MainC.surjt and do
 * nothing when no row is selected there.
 */
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;

public class Odpis{
  int x = 750, y = 450;
  JFrame mainf;
  Container cp;
  GridBagLayout gridbag=new GridBagLayout();
  GridBagConstraints c;
  JButton add = new JButton (new ImageIcon("images/book_big_add.gif"));
  JButton del = new JButton (new ImageIcon("images/book_big_del.gif"));
  JButton zamena = new JButton (new ImageIcon("images/zamena.gif"));
  JTextField filterf =  new JTextField();
  JButton filterb = new JButton (new ImageIcon("images/filter.gif"));
  JToolBar mybar = new JToolBar ();
  /**
   * Shared with the rest of the program; the constructor loads it with readallh(hid).
   */
  VydBook vyd = MainC.vyd;
  VydTable1 vydt;
  JTable vydjt;
  JScrollPane vydtf;
  /**
   * Every record created here gets this prodhid, and the filter keeps only records carrying it.
   */
  int hid = 99999999;
  public Odpis() {
    mainf = new JFrame (MainC.text(329));
    cp = mainf.getContentPane();
    cp.setLayout (gridbag);
    mainf.setIconImage(new ImageIcon("images/odpisy.gif").getImage());
    mainf.setSize(x,y);
    mybar.setOrientation(JToolBar.VERTICAL);
    mybar.add (filterf);
    mybar.add (filterb);
    mybar.add (add);
    mybar.add (del);
    mybar.add (zamena);
    mybar.setFloatable (false);
    vyd.readallh(hid);
    vydt = new VydTable1 ();
    vydjt = new JTable (vydt);
    vydtf = new JScrollPane (vydjt);
    // Publishes this table through MainC.vydjt so other code can reach it.
    MainC.vydjt = vydjt;
    filterf.setToolTipText(MainC.text(239));
    filterb.setToolTipText(MainC.text(240));
    add.setToolTipText (MainC.text(331));
    del.setToolTipText (MainC.text(332));
    zamena.setToolTipText (MainC.text(333));
    c = new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0);
    cp.add (mybar,c);
    c = new GridBagConstraints(1,0,1,1,1.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
    cp.add (vydtf,c);
    vydt.initheaders (vydjt);
    vydt.addMouseListenerToHeaderInTable (vydjt);
    mainf.show();
    add.addActionListener (new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        addvydaction ();
      }
    });
    del.addActionListener (new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        delvydaction ();
      }
    });
    filterb.addActionListener (new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        filtervaction ();
      }
    });
    zamena.addActionListener (new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        zamenaaction ();
      }
    });
    filterf.addKeyListener( new KeyListener() {
      public void keyTyped (KeyEvent e) {
      }
      public void keyPressed (KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) filtervaction();
      }
      public void keyReleased (KeyEvent e) {
      }
    });
  }

  void addvydaction () {
    int sur = MainC.surjt.getSelectedRow ();
    if (sur < 0) return;
    // Column 0 of the selected row holds the raw material's id.
    sur = new Integer (MainC.surjt.getValueAt(sur,0).toString()).intValue();
    VydRec vydrec = new VydRec ();
    // The new id is one above countmax(); the record always goes into the full list but into the
    // visible list only if no visible record already has that id.
    int max = MainC.vyd.countmax()+1;
    vydrec.id = max;
    // New records start with today's date, zero quantity and prodid 0.
    vydrec.datum = new MyDate();
    vydrec.prodid = 0;
    vydrec.prodhid = hid;
    vydrec.surid = sur;
    vydrec.mnoz = 0.0;
    MainC.vydorig.add(vydrec);
    int i;
    int found = -1;
    for (i = 0; i < vyd.size(); i++) if (vyd.get(i).id == max) {found = 1; break;};
    if (found == -1) vyd.mainlist.add(vydrec);
    if (MainC.server())
      sqlinsert (vydrec);
    vydt.reallocateIndexes();
    vydt.fireTableDataChanged();
  }
  void sqlinsert (VydRec vyd)  {
    // Values are listed in the table's column order without column names, so this order must match
    // the table definition; the date is quoted as year-month-day from MyDate.d().
    MainC.sqlf.scom (MainC.vyd.sqls+vyd.id+","+vyd.prodid+","+vyd.prodhid +","+vyd.surid+",'"+vyd.datum.d()+"',"+vyd.mnoz+","+vyd.cena+","+vyd.ulozeno+");");
  }
  void filtervaction () {
    String s = filterf.getText();
    // Rebuilds the visible list from the full list, ignoring case; an empty filter keeps every
    // record with this hid, since indexOf("") is 0. Typing "3-2021" keeps records dated in March
    // 2021, because deur gives "5-3-2021", as well as those whose kod or nazev contains the text.
    vyd.mainlist = new Vector ();
    int n = MainC.vydorig.size();
    for (int i = 0; i < n; i++) {
      VydRec pr = (VydRec) MainC.vydorig.get(i);
      SurRec sr = MainC.sur.findid(pr.surid,MainC.surorig);
      if ((sr.kod.toUpperCase().indexOf(s.toUpperCase()) >= 0 || sr.nazev.toUpperCase().indexOf(s.toUpperCase()) >= 0 || pr.datum.deur().toUpperCase().indexOf(s.toUpperCase()) >= 0) && pr.prodhid == hid) 
        vyd.mainlist.add(pr);
    }
    vydt.reallocateIndexes();
    vydt.fireTableDataChanged();
  }
  void delvydaction () {
    int ix;
    int n = 0;
    int celkem = vydjt.getRowCount();
    Vector v = new Vector ();
    Integer nx;
    // Ids are collected before anything is removed, because each removal shifts the view's row
    // indexes.
    for (int i = 0; i < celkem; i++)
      if (vydjt.isRowSelected(i)) {
        nx = new Integer (vydjt.getValueAt(i,0).toString());
        v.add(nx);
      }
    for (int j = 0; j < v.size(); j++) {
      n = (Integer)v.get(j);
      // In the visible list only the first record with the id is removed; the loop over the full
      // list does not stop at a match.
      for (ix = 0; ix < vyd.size(); ix++) if (vyd.get(ix).id == n) 
        {vyd.mainlist.remove(ix); break;};
      for (ix = 0; ix < MainC.vydorig.size(); ix++) if (((VydRec)MainC.vydorig.get(ix)).id == n) 
        {MainC.vydorig.remove(ix);};
      if (MainC.server()) {
        // scom with 1 receives the table name and a condition on the id column; for id 12 the
        // condition is rown[0] followed by " = 12".
        String del[] = {MainC.vyd.tablename,MainC.vyd.rown[0]+" = "+n};
        MainC.sqlf.scom (1,del);
      }
    }
    vydt.reallocateIndexes();
    vydt.fireTableDataChanged();
  }
  /**
   * Moves the selected rows to the supplier selected in surjt. Both records are found by the id in
   * column 0 of their selected rows.
   */
  void zamenaaction () {
    int sur = MainC.surjt.getSelectedRow ();
    if (sur < 0) return;
    sur = new Integer (MainC.surjt.getValueAt(sur,0).toString()).intValue();
    for (int ind = 0; ind < vydjt.getRowCount(); ind++)
      if (vydjt.isRowSelected(ind)) {
        // Each selected row is matched to its record by the id in column 0, looked up with
        // vyd.findid, and the record is changed in place.
        VydRec vr = vyd.findid(new Integer (vydjt.getValueAt(ind,0).toString()).intValue());
        vr.surid  = sur;
        if (MainC.server()) {
          // scom with 0 receives table name, column rown[3], new value and condition; for sur 7
          // and record 12 that is {tablename, rown[3], "7", rown[0] + " = 12"}.
          String upd[] = {MainC.vyd.tablename,MainC.vyd.rown[3],""+sur+"",MainC.vyd.rown[0] +" = "+vr.id};
          MainC.sqlf.scom(0,upd);
        }
      }
    vydt.reallocateIndexes();
    vydt.fireTableDataChanged();
  }
}
