/*
 * Checks issue rows in MainC.vydorig made from sales rows, first through the issue window's
 * buttons and then automatically when a sale is entered with the vydejka_auto setting.
 * startProgram builds three raw materials, a soup whose recipe is 0.5 Zelí and 0.1 Mouka per
 * portion, and a Prodejka window with a sale of 3 soups. That window stays open in prodejka for
 * both tests. The tests run in name order, and b_ works on the sales and issue rows that a_ leaves
 * behind.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 23 and 24: issue notes, from the Výdejka window and automatic. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IssueTest {
  /**
   * Ids of the created raw materials and food, reused by both tests to find rows and issue rows.
   */
  static int mouka, zeli, sul, soup;
  static JFrame prodejka;

  @BeforeClass
  public static void startProgram() throws Exception {
    Program.prepare();
    Program.start();
    mouka = Program.raw("MO", "Mouka", "20", "kg");
    zeli = Program.raw("ZE", "Zelí", "10", "kg");
    sul = Program.raw("SU", "Sůl", "5", "kg");
    soup = Program.food("K1", "Zelná polévka", "35");
    // Recipe quantities are typed with a decimal comma, as the user types them.
    Program.recipe(soup, zeli, "0,5");
    Program.recipe(soup, mouka, "0,1");
    prodejka = Program.sale("K1", "3");
  }

  /**
   * Sums the quantity of every issue row for one sales row and raw material, so the checks hold
   * however many rows share that pair; 0 when none match.
   */
  static double issued(int prodid, int surid) {
    double q = 0;
    for (Object o : MainC.vydorig) {
      VydRec v = (VydRec) o;
      if (v.prodid == prodid && v.surid == surid) q += v.mnoz;
    }
    return q;
  }

  @Test
  public void a_issueWindow() throws Exception {
    Program.click(MainC.tbar2.vydej);
    JFrame f = Program.frame(MainC.text(315));
    JTable projt = Program.table(f, ProTable1.class);
    JTable prorjt = Program.table(f, ProrTable1.class);
    JTable vydjt = Program.table(f, VydTable1.class);
    Program.clickRow(projt, 0);
    assertEquals(1, prorjt.getRowCount());
    ProrRec row = (ProrRec) MainC.prororig.get(0);
    // the selected sales row: its recipe times 3
    Program.select(prorjt, 0);
    Program.click(Program.button(f, MainC.text(232)));
    assertEquals(2, MainC.vydorig.size());
    assertEquals(1.5, issued(row.id, zeli), 1e-9);
    assertEquals(0.3, issued(row.id, mouka), 1e-9);
    VydRec v = MainC.vyd.findid(1, MainC.vydorig);
    assertEquals(15, v.cena, 1e-9);
    assertEquals(row.hlavid, v.prodhid);
    assertEquals(1, row.ulozeno);
    // an issued sales row is not deleted
    JTable prodrows = Program.table(prodejka, ProrTable1.class);
    Program.clickRow(Program.table(prodejka, ProTable.class), 0);
    Program.select(prodrows, 0);
    Program.clickAnswer(Program.button(prodejka, MainC.text(218)), MainC.text(14));
    assertEquals(1, MainC.prororig.size());
    // issuing again does nothing; cancel, then issue all
    Program.click(Program.button(f, MainC.text(230)));
    assertEquals(2, MainC.vydorig.size());
    Program.clickRow(projt, 0);
    Program.select(prorjt, 0);
    Program.click(Program.button(f, MainC.text(233)));
    assertEquals(0, MainC.vydorig.size());
    assertEquals(0, row.ulozeno);
    Program.click(Program.button(f, MainC.text(230)));
    assertEquals(2, MainC.vydorig.size());
    // narrow, show all, filter
    Program.select(prorjt, 0);
    Program.click(Program.button(f, MainC.text(236)));
    assertEquals(2, vydjt.getRowCount());
    Program.click(Program.button(f, MainC.text(237)));
    assertEquals(2, vydjt.getRowCount());
    Program.key(Program.field(f, MainC.text(239)), "mouk", KeyEvent.VK_ENTER);
    assertEquals(1, vydjt.getRowCount());
    Program.click(Program.button(f, MainC.text(238)));
    assertEquals(2, vydjt.getRowCount());
    // swap the raw material of an issue row for salt, add a row of salt, delete it
    Program.select(MainC.surjt, Program.row(MainC.surjt, sul));
    Program.select(vydjt, Program.row(vydjt, 2));
    Program.click(Program.button(f, MainC.text(241)));
    assertEquals(sul, MainC.vyd.findid(2, MainC.vydorig).surid);
    Program.select(prorjt, 0);
    Program.click(Program.button(f, MainC.text(242)));
    assertEquals(3, MainC.vydorig.size());
    assertEquals(row.hlavid, MainC.vyd.findid(3, MainC.vydorig).prodhid);
    Program.select(vydjt, Program.row(vydjt, 3));
    Program.click(Program.button(f, MainC.text(243)));
    assertEquals(2, MainC.vydorig.size());
    // print the selected issue rows
    Program.select(vydjt, 0, 1);
    Program.click(Program.button(f, MainC.text(244)));
    Program.click(Program.button(Program.frame(MainC.text(72)), MainC.text(53)));
    String out = Program.read("html/out.htm");
    assertTrue(out.contains("Zelí") && out.contains("Sůl") && out.contains("21.0"));
    assertFalse(out.contains("xxxx") || out.contains("\uFFFF"));
    // the files hold the issue rows and the flag
    VydBook b = new VydBook();
    b.importall();
    assertEquals(2, b.mainlist.size());
  }

  @Test
  public void b_automaticIssue() throws Exception {
    // Counted here so the checks hold whatever a_ left in the list.
    int before = MainC.vydorig.size();
    // a row sold before, then a press with no code and no food selected: nothing is issued
    Program.sell(prodejka, "K1", "1");
    // Setting 7 is changed in memory only and affects the sales entered from here on.
    MainC.param[7] = "vydejka_auto=ano";
    // Calling select with no rows clears the food selection; the button's dialog is answered and
    // no issue row is added.
    Program.select(MainC.jidjt);
    Program.clickAnswer(Program.button(prodejka, MainC.text(220)), MainC.text(234));
    assertEquals(before, MainC.vydorig.size());
    // With the setting on, 2 soups are issued at once: the third sales row is flagged, two issue
    // rows appear, and Zelí is 2 × 0.5 = 1.0.
    Program.sell(prodejka, "K1", "2");
    ProrRec row = (ProrRec) MainC.prororig.get(2);
    assertEquals(1, row.ulozeno);
    assertEquals(before + 2, MainC.vydorig.size());
    assertEquals(1.0, issued(row.id, zeli), 1e-9);
  }
}
