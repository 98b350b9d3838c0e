/*
 * Turns sales into issue rows: for a sales row not yet issued, vydej adds one MainC.vyd row per
 * recipe line of the sold food and then marks the sales row issued. The window lists sales, the
 * rows of the clicked sale and the issue rows. Its buttons issue, cancel, narrow, filter, swap,
 * add, delete and print issue rows, and each action ends with save and refresh. When a server is
 * in use, every change to a field or a flag also goes out at once as an SQL template through
 * MainC.sqlf. Without a server, save writes both books to their backup files. The other
 * constructor issues one sales row and builds no window.
 */
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * Issue notes: the raw materials of each sold food's recipe leave the stock as VYDEJKA rows. The
 * window shows the sales, the rows of the clicked sale with their issued flag, and the issue rows;
 * the other constructor issues one sales row at once, without a window.
 */
public class Vydejka {
  int x = 800, y = 550;
  JFrame mainf;
  Container cp;
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c;
  JButton vydall = new JButton(new ImageIcon("images/skladout_sm.gif"));
  JButton vydprod = new JButton(new ImageIcon("images/money.gif"));
  JButton vydrows = new JButton(new ImageIcon("images/ok_star.gif"));
  JButton zrus = new JButton(new ImageIcon("images/no_sm.gif"));
  JButton zuzrows = new JButton(new ImageIcon("images/zuzit_vyber1_1radek.gif"));
  JButton zuzprod = new JButton(new ImageIcon("images/filter.gif"));
  JButton all = new JButton(new ImageIcon("images/book.gif"));
  JTextField filterf = new JTextField();
  JButton filterb = new JButton(new ImageIcon("images/filter.gif"));
  JButton zamena = new JButton(new ImageIcon("images/zamena.gif"));
  JButton add = new JButton(new ImageIcon("images/book_big_add.gif"));
  JButton del = new JButton(new ImageIcon("images/book_big_del.gif"));
  JButton print = new JButton(new ImageIcon("images/printer_mini.gif"));
  ProTable1 prot;
  JTable projt;
  ProrTable1 prort;
  JTable prorjt;
  VydTable1 vydt;
  JTable vydjt;
  /**
   * Only this book's mainlist changes here: the filter and the narrowing buttons replace it with a
   * new list, and the all button sets it back to MainC.vydorig itself.
   */
  VydBook vyd = MainC.vyd;
  /** The table and model that VydBook.addrec shows a new issue row in. */
  JTable jt;
  Table jit;

  /** Automatic issue of the sales row pror.get(row), dated datum; nothing when it is issued. */
  public Vydejka(int row, ProrBook pror, MyDate datum) {
    // This table is never shown; addrec only needs a model and a view to put the new issue rows
    // in.
    jit = new VydTable();
    jt = new JTable(jit);
    // A row index out of range does nothing. Files are written only when vydej issued the row, so
    // a row that is already issued leaves them untouched.
    if (row >= 0 && row < pror.size() && vydej(pror.get(row), datum)) save();
  }

  public Vydejka() {
    mainf = new JFrame(MainC.text(315));
    cp = mainf.getContentPane();
    cp.setLayout(gridbag);
    mainf.setIconImage(new ImageIcon("images/skladout_sm.gif").getImage());
    mainf.setSize(x, y);
    JButton[] buttons = {vydall, vydprod, vydrows, zrus, zuzrows, zuzprod, all, filterb, zamena, add, del, print};
    // Each entry is the text number of the tooltip for the button at the same index, so the two
    // arrays must keep the same length and order.
    int[] tips = {230, 231, 232, 233, 236, 237, 238, 240, 241, 242, 243, 244};
    JToolBar mybar = new JToolBar();
    mybar.setOrientation(JToolBar.VERTICAL);
    mybar.setFloatable(false);
    mybar.add(filterf);
    filterf.setToolTipText(MainC.text(239));
    for (int i = 0; i < buttons.length; i++) {
      buttons[i].setToolTipText(MainC.text(tips[i]));
      mybar.add(buttons[i]);
    }
    prot = new ProTable1();
    projt = new JTable(prot);
    prort = new ProrTable1();
    prorjt = new JTable(prort);
    vydt = new VydTable1();
    vydjt = new JTable(vydt);
    MainC.vydjt = vydjt;
    // Rows that vydej adds from this window appear in the visible issue table.
    jt = vydjt;
    jit = vydt;
    // The toolbar fills the left column across both grid rows. Sales (weight 0.3) and their rows
    // (weight 1) share the top row, and the issue table spans both columns beneath them.
    c = new GridBagConstraints(0, 0, 1, 2, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
    cp.add(mybar, c);
    c = new GridBagConstraints(1, 0, 1, 1, 0.3, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
    cp.add(new JScrollPane(projt), c);
    c = new GridBagConstraints(2, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
    cp.add(new JScrollPane(prorjt), c);
    c = new GridBagConstraints(1, 1, 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
    cp.add(new JScrollPane(vydjt), c);
    prot.initheaders(projt);
    prot.addMouseListenerToHeaderInTable(projt);
    prort.initheaders(prorjt);
    prort.addMouseListenerToHeaderInTable(prorjt);
    vydt.initheaders(vydjt);
    vydt.addMouseListenerToHeaderInTable(vydjt);
    mainf.show();
    initactions();
  }

  void initactions() {
    projt.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        int i = projt.getSelectedRow();
        if (i < 0) return;
        // Column 0 of the clicked sale holds its id, and MainC.pror then holds only that sale's
        // rows.
        MainC.pror.readall(new Integer(projt.getValueAt(i, 0).toString()).intValue());
        refresh();
      }
    });
    vydall.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The list handed over is a copy of every sales row; vydej skips the rows already issued.
        vydejrows(new Vector(MainC.prororig));
      }
    });
    vydprod.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Vector heads = ids(projt);
        Vector rows = new Vector();
        for (int i = 0; i < MainC.prororig.size(); i++) {
          ProrRec r = (ProrRec) MainC.prororig.get(i);
          // Example: with sales 3 and 7 selected, every sales row whose hlavid is 3 or 7 is
          // issued.
          if (heads.contains(new Integer(r.hlavid))) rows.add(r);
        }
        vydejrows(rows);
      }
    });
    vydrows.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        vydejrows(selectedrows());
      }
    });
    zrus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        zrusaction();
      }
    });
    zuzrows.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Only the issue rows of the selected sales rows stay listed.
        vyd.readall(ids(prorjt));
        refresh();
      }
    });
    zuzprod.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int i = projt.getSelectedRow();
        if (i < 0) return;
        vyd.readallh(new Integer(projt.getValueAt(i, 0).toString()).intValue());
        refresh();
      }
    });
    all.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // After this, mainlist and vydorig are the same Vector, which zrusaction checks so that it
        // removes each row only once.
        vyd.mainlist = MainC.vydorig;
        refresh();
      }
    });
    filterb.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        filteraction();
      }
    });
    filterf.addKeyListener(new KeyListener() {
      public void keyTyped(KeyEvent e) {}
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) filteraction();
      }
      public void keyReleased(KeyEvent e) {}
    });
    zamena.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        zamenaaction();
      }
    });
    add.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addaction();
      }
    });
    del.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MainC.vyd.delrec(vydjt, vydt);
        // The deletion is written to file only when there is no server.
        save();
      }
    });
    print.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Vypocet v = new Vypocet();
        v.action = 6;
        v.start();
      }
    });
  }

  /** Ids in column 0 of the table's selected rows. */
  Vector ids(JTable t) {
    Vector v = new Vector();
    // Rows are visited in view order; column 0 must hold a whole-number id, or parsing throws.
    for (int i = 0; i < t.getRowCount(); i++)
      if (t.isRowSelected(i)) v.add(new Integer(t.getValueAt(i, 0).toString()));
    return v;
  }

  /** The sales rows selected in the window. */
  Vector selectedrows() {
    Vector rows = new Vector();
    Vector v = ids(prorjt);
    // The result follows the order of MainC.prororig, not the order of the selection.
    for (int i = 0; i < MainC.prororig.size(); i++) {
      ProrRec r = (ProrRec) MainC.prororig.get(i);
      if (v.contains(new Integer(r.id))) rows.add(r);
    }
    return rows;
  }

  /** Issues the given sales rows, each dated by its sale. */
  void vydejrows(Vector rows) {
    for (int i = 0; i < rows.size(); i++) {
      ProrRec r = (ProrRec) rows.get(i);
      // Each row is dated by its sale, which is found in MainC.proorig by hlavid.
      vydej(r, MainC.pro.findid(r.hlavid, MainC.proorig).datum);
    }
    // Files are written once, after all rows, rather than once per row.
    save();
    refresh();
  }

  /**
   * Issues the recipe of a sales row not yet issued: recipe quantity times sold quantity of each
   * raw material at its price. Returns false for a row issued already.
   */
  boolean vydej(ProrRec r, MyDate datum) {
    // Only a flag of 0 counts as not issued.
    if (r.ulozeno != 0) return false;
    for (int i = 0; i < MainC.sujorig.size(); i++) {
      SujRec sj = (SujRec) MainC.sujorig.get(i);
      if (sj.jidloid != r.jidid) continue;
      SurRec sr = MainC.sur.findid(sj.surovinaid, MainC.surorig);
      // Example: a recipe line of 0.5 kg and 4 sold give 2 kg, at the raw material's price. Each
      // row gets its own copy of the date.
      MainC.vyd.addrec(r.id, sr.id, sj.mnoz * r.mnoz, sr.cena, new MyDate(datum.orig), jt, jit);
      // This must follow each addrec, because sethid finds the row that was just added.
      sethid(r.hlavid);
    }
    // A food with no recipe lines is still marked issued and counted as issued.
    setulozeno(r, 1);
    return true;
  }

  /** Links the issue row just added to its sale. */
  void sethid(int hid) {
    // The row whose id is MainC.vyd.countmax() in MainC.vydorig is taken as the newest one.
    VydRec v = MainC.vyd.findid(MainC.vyd.countmax(), MainC.vydorig);
    v.prodhid = hid;
    if (MainC.server())
      MainC.sqlf.scom(0, new String[] {MainC.vyd.tablename, MainC.vyd.rown[2], "" + hid, MainC.vyd.rown[0] + " = " + v.id});
  }

  void setulozeno(ProrRec r, int ulozeno) {
    r.ulozeno = ulozeno;
    if (MainC.server())
      MainC.sqlf.scom(0, new String[] {MainC.pror.tablename, MainC.pror.rown[5], "" + ulozeno, MainC.pror.rown[0] + " = " + r.id});
  }

  /** Without a server the issue rows and the sales rows' flags go to their files. */
  void save() {
    // With a server, each change has already been sent by scom.
    if (MainC.server()) return;
    MainC.vyd.writetobackup();
    MainC.pror.writetobackup();
  }

  void refresh() {
    // Each model's row index is rebuilt before the change event, so the tables read row counts
    // that match the lists.
    prort.reallocateIndexes();
    prort.fireTableDataChanged();
    vydt.reallocateIndexes();
    vydt.fireTableDataChanged();
  }

  /** The issue rows of the selected sales rows go, and the rows are no longer issued. */
  void zrusaction() {
    Vector rows = selectedrows();
    for (int j = 0; j < rows.size(); j++) {
      ProrRec r = (ProrRec) rows.get(j);
      // The removal is made in the full list and, when the shown list is a separate Vector, in
      // that list too.
      removeprodid(MainC.vydorig, r.id);
      if (vyd.mainlist != MainC.vydorig) removeprodid(vyd.mainlist, r.id);
      if (MainC.server())
        MainC.sqlf.scom(1, new String[] {MainC.vyd.tablename, MainC.vyd.rown[1] + " = " + r.id});
      setulozeno(r, 0);
    }
    save();
    refresh();
  }

  void removeprodid(Vector v, int prodid) {
    // Walking backwards keeps the indexes not yet visited valid: after v.remove(2), the entries at
    // 0 and 1 stay where they were.
    for (int i = v.size() - 1; i >= 0; i--)
      if (((VydRec) v.get(i)).prodid == prodid) v.remove(i);
  }

  /** Issue rows whose raw material's code or name, or whose date, holds the filter text. */
  void filteraction() {
    // Code and name are compared upper-cased. The date is compared as d-m-yyyy text. Empty text
    // matches every row, since indexOf("") is 0.
    String s = filterf.getText().toUpperCase();
    vyd.mainlist = new Vector();
    for (int i = 0; i < MainC.vydorig.size(); i++) {
      VydRec pr = (VydRec) MainC.vydorig.get(i);
      SurRec sr = MainC.sur.findid(pr.surid, MainC.surorig);
      if (sr.kod.toUpperCase().indexOf(s) >= 0 || sr.nazev.toUpperCase().indexOf(s) >= 0 || pr.datum.deur().indexOf(s) >= 0)
        vyd.mainlist.add(pr);
    }
    refresh();
  }

  /** Id of the raw material selected in the main window, or -1. */
  int selectedsur() {
    int row = MainC.surjt.getSelectedRow();
    if (row < 0) return -1;
    // Column 0 of the main raw-material table holds the id.
    return new Integer(MainC.surjt.getValueAt(row, 0).toString()).intValue();
  }

  /** The selected issue rows take the raw material selected in the main window. */
  void zamenaaction() {
    int sur = selectedsur();
    if (sur < 0) return;
    Vector v = ids(vydjt);
    for (int i = 0; i < v.size(); i++) {
      VydRec vr = MainC.vyd.findid(((Integer) v.get(i)).intValue(), MainC.vydorig);
      // The row keeps its quantity and price and changes only its raw material.
      vr.surid = sur;
      if (MainC.server())
        MainC.sqlf.scom(0, new String[] {MainC.vyd.tablename, MainC.vyd.rown[3], "" + sur, MainC.vyd.rown[0] + " = " + vr.id});
    }
    save();
    refresh();
  }

  /**
   * An issue row of one unit of the raw material selected in the main window, for the selected
   * sales row when there is one.
   */
  void addaction() {
    int sur = selectedsur();
    if (sur < 0) return;
    Vector rows = selectedrows();
    // When no sales row is selected, a new ProrRec supplies the id and hlavid. A hlavid that is
    // not positive dates the row today instead of by its sale.
    ProrRec r = rows.size() > 0 ? (ProrRec) rows.get(0) : new ProrRec();
    MyDate datum = r.hlavid > 0 ? new MyDate(MainC.pro.findid(r.hlavid, MainC.proorig).datum.orig) : new MyDate();
    // The row is one unit at the raw material's current price.
    MainC.vyd.addrec(r.id, sur, 1, MainC.sur.findid(sur, MainC.surorig).cena, datum, vydjt, vydt);
    sethid(r.hlavid);
    save();
  }

  /**
   * The selected issue rows into template 06.htm, shown for editing, with a button that writes it
   * into the report folder and opens it, and one that writes it into the working directory.
   */
  public void printvydaction(JDialog waitd, Container cp, String mess, String mess1, JButton lab) {
    String oname = MainC.text(52);
    String[] htmls1;
    try {
      // The template is split at a separator. Pieces 0 and 1 surround today's date, pieces 2 to 8
      // wrap each row's cells, and piece 9 closes the page, so the split must give at least ten
      // pieces.
      htmls1 = MainC.readfromzip(MainC.text(50), MainC.text(71)).split(MainC.text(57));
    } catch (IOException e) {
      e.printStackTrace();
      // On a read error the wait dialog closes and nothing is shown.
      waitd.dispose();
      return;
    }
    String htmls = htmls1[0] + new MyDate().deur() + htmls1[1];
    double soucet = 0;
    Vector v = ids(vydjt);
    for (int i = 0; i < v.size(); i++) {
      // This reports progress as i + 1 of the number of selected rows.
      MainC.waitdrep(waitd, cp, mess, mess1, lab, i + 1, v.size());
      VydRec vr = MainC.vyd.findid(((Integer) v.get(i)).intValue(), MainC.vydorig);
      SurRec sr = MainC.sur.findid(vr.surid, MainC.surorig);
      soucet += vr.cena;
      htmls += htmls1[2] + sr.kod + htmls1[3] + sr.nazev + htmls1[4] + vr.datum.deur() + htmls1[5] + MainC.numero(vr.mnoz)
        + htmls1[6] + sr.mj + htmls1[7] + MainC.numero(vr.cena) + htmls1[8];
    }
    // The total row repeats pieces 2 to 8, puts "." in the cells it leaves empty and text 62 in
    // the name cell, and shows the sum in bold.
    htmls += htmls1[2] + "." + htmls1[3] + MainC.text(62) + htmls1[4] + "." + htmls1[5] + "." + htmls1[6] + "." + htmls1[7]
      + "<b>" + MainC.numero(soucet) + "</b>" + htmls1[8] + htmls1[9];
    // The wait dialog closes before the editor window appears.
    waitd.dispose();

    JFrame fra = new JFrame(MainC.text(72));
    Container fcp = fra.getContentPane();
    fcp.setLayout(new GridBagLayout());
    fra.setIconImage(new ImageIcon("images/skladout_sm.gif").getImage());
    fra.setSize(700, 500);
    final JEditorPane editorPane = new JEditorPane("text/html", htmls);
    editorPane.setEditable(true);
    // Placing the caret at 0 makes the pane open at the top.
    editorPane.setCaretPosition(0);
    JButton tisk = new JButton(MainC.text(53), new ImageIcon("images/printer.gif"));
    JButton ftisk = new JButton(MainC.text(54), new ImageIcon("images/printer_file.gif"));
    tisk.setToolTipText(MainC.text(55));
    ftisk.setToolTipText(MainC.text(56) + MainC.pwd() + "/" + oname);
    fcp.add(new JScrollPane(editorPane), new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    fcp.add(tisk, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    fcp.add(ftisk, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    fra.show();
    tisk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          // The folder is the third ";" field of param[1]'s value, without its first character.
          // For example, "k=a;b;Xrep/" gives "rep/".
          write(MainC.param[1].split("=")[1].split(";")[2].substring(1) + oname, editorPane);
          Runtime.getRuntime().exec(MainC.commandstr() + oname);
        } catch (IOException e1) {
          e1.printStackTrace();
        }
      }
    });
    ftisk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          // This matches the path that the ftisk tooltip shows: the working directory plus oname.
          write(oname, editorPane);
        } catch (IOException e1) {
          e1.printStackTrace();
        }
      }
    });
  }

  void write(String fname, JEditorPane pane) throws IOException {
    // An existing file of that name is overwritten.
    BufferedWriter fw = new BufferedWriter(new FileWriter(fname));
    fw.write(pane.getText());
    fw.close();
  }
}
