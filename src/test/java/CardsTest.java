import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 25 to 32: stock cards, their period, reports, closing, archive and transform; write-offs. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CardsTest {
  static int mouka, zeli, knedlik, soup;
  static JFrame karty;
  static JTable surjt;

  /** The date days from today, as d-m-yyyy. */
  static String day(int days) {
    Calendar c = Calendar.getInstance();
    c.add(Calendar.DAY_OF_MONTH, days);
    return new MyDate(c.getTime()).deur();
  }

  @BeforeClass
  public static void startProgram() throws Exception {
    Program.prepare();
    Program.start();
    mouka = Program.raw("MO", "Mouka", "20", "kg");
    zeli = Program.raw("ZE", "Zelí", "10", "kg");
    knedlik = Program.raw("KN", "Knedlík", "15", "ks");
    Program.set(MainC.surjt, Boolean.TRUE, Program.row(MainC.surjt, knedlik), 5);
    soup = Program.food("K1", "Zelná polévka", "35");
    Program.recipe(soup, zeli, "0,5");
    // knedlík is made of half a kilo of mouka
    Program.click(MainC.tbar.sloz);
    JFrame sloz = Program.frame(MainC.text(303));
    Program.clickRow(Program.table(sloz, SurTable1.class), 0);
    Program.select(MainC.surjt, Program.row(MainC.surjt, mouka));
    Program.click(Program.button(sloz, MainC.text(157)));
    Program.type(MainC.slsjt, 0, 4, "0,5");
    // a receipt 20 days ago: 10 kg of zelí for 100, 10 kg of mouka for 200
    Program.click(MainC.tbar2.dokl);
    JFrame f = Program.frame(MainC.text(280));
    JTable dodjt = Program.table(f, DodTable1.class);
    Program.click(Program.button(f, MainC.text(188)));
    Program.clickRow(dodjt, 0);
    Program.click(Program.button(f, MainC.text(186)));
    Program.type(Program.table(f, PriTable.class), 0, 2, day(-20));
    Program.receive(f, "ZE", "10", "100");
    Program.receive(f, "MO", "10", "200");
    // a sale today of 4 soups, issued: 2 kg of zelí
    Program.sale("K1", "4");
    Program.click(MainC.tbar2.vydej);
    Program.click(Program.button(Program.frame(MainC.text(315)), MainC.text(230)));
  }

  /** Opening, receipts, issues and closing (quantity and value) of a raw material's card. */
  static double[] card(int id) {
    int r = Program.row(surjt, id);
    double[] v = new double[8];
    int[] cols = {9, 10, 12, 13, 14, 15, 16, 17};
    for (int i = 0; i < 8; i++) v[i] = ((Number) surjt.getValueAt(r, cols[i])).doubleValue();
    return v;
  }

  /** A closing up to that date from the stock cards window, its three notices confirmed. */
  static void closing(JFrame karty, String date) throws Exception {
    MainC.finished = false;
    Program.clickLater(Program.button(karty, MainC.text(249)));
    Program.answer(MainC.text(77));
    Program.answer(MainC.text(80));
    Program.answer(MainC.text(85));
    JFrame ft = Program.frame(MainC.text(281));
    Program.edt(() -> Program.all(ft, JTextField.class).get(1).setText(date));
    Program.click(Program.button(ft, MainC.text(81)));
    Program.waitFor(() -> MainC.staa.f[2] != 2000);
    Thread.sleep(500);
    Program.waitFor(() -> MainC.finished);
  }

  /** The period dialog: typed dates, then Nastavit, and waits for the recalculation. */
  static void period(String from, String to) throws Exception {
    MainC.finished = false;
    Program.click(Program.button(karty, MainC.text(251)));
    JFrame ft = Program.frame(MainC.text(281));
    java.util.List<JTextField> dates = Program.all(ft, JTextField.class);
    Program.edt(() -> {
      dates.get(0).setText(from);
      dates.get(1).setText(to);
    });
    Program.click(Program.button(ft, MainC.text(322)));
    Program.waitFor(() -> MainC.finished);
    Program.edt(ft::dispose);
  }

  @Test
  public void a_cardsOfAPeriod() throws Exception {
    Program.click(MainC.tbar2.books);
    karty = Program.frame(MainC.text(305));
    surjt = Program.table(karty, SurTable2.class);
    period(day(-10), day(0));
    assertEquals(day(-10), new MyDate(MainC.staa.f[0], MainC.staa.f[1], MainC.staa.f[2]).deur());
    assertArrayEquals(new double[] {10, 100, 0, 0, -2, -20, 8, 80}, card(zeli));
    assertArrayEquals(new double[] {10, 200, 0, 0, 0, 0, 10, 200}, card(mouka));
    // a period over the receipt counts it as received
    period(day(-30), day(0));
    assertArrayEquals(new double[] {0, 0, 10, 100, -2, -20, 8, 80}, card(zeli));
    // the presets
    Program.click(Program.button(karty, MainC.text(251)));
    JFrame ft = Program.frame(MainC.text(281));
    Program.click(Program.button(ft, MainC.text(319)));
    assertEquals(new MyDate(1, 1, new MyDate().YEAR).deur(), Program.all(ft, JTextField.class).get(0).getText());
    Program.click(Program.button(ft, MainC.text(320)));
    assertEquals(new MyDate(1, new MyDate().MONTH, new MyDate().YEAR).deur(), Program.all(ft, JTextField.class).get(0).getText());
    assertEquals(day(0), Program.all(ft, JTextField.class).get(1).getText());
    Program.click(Program.button(ft, MainC.text(321)));
    assertFalse(ft.isShowing());
  }

  static void assertArrayEquals(double[] expected, double[] actual) {
    org.junit.Assert.assertArrayEquals(java.util.Arrays.toString(actual), expected, actual, 0.001);
  }

  @Test
  public void b_movementsAndReports() throws Exception {
    Program.clickRow(surjt, Program.row(surjt, zeli));
    JTable kmojt = Program.table(karty, KmoTable.class);
    assertEquals(2, kmojt.getRowCount());
    // reports of the selected raw materials, while the main window shows others
    Program.edt(() -> MainC.surf.setText("kned"));
    Program.click(MainC.filter);
    Program.select(surjt, Program.row(surjt, zeli), Program.row(surjt, mouka));
    new java.io.File("html/out.htm").delete();
    Program.click(Program.button(karty, MainC.text(253)));
    Program.waitFor(() -> new java.io.File("html/out.htm").length() > 0);
    Thread.sleep(500);
    String out = Program.read("html/out.htm");
    assertTrue(out.contains("Zelí") && out.contains("Mouka") && out.contains("280"));
    assertFalse(out.contains("xxxx") || out.contains("\uFFFF"));
    new java.io.File("html/out.htm").delete();
    Program.click(Program.button(karty, MainC.text(255)));
    Program.waitFor(() -> new java.io.File("html/out.htm").length() > 0);
    Thread.sleep(500);
    out = Program.read("html/out.htm");
    assertTrue(out.contains("Zelí") && out.contains(day(0)));
    Program.edt(() -> MainC.surf.setText(""));
    Program.click(MainC.filter);
  }

  @Test
  public void c_closingArchiveAndLimit() throws Exception {
    // entered after the first receipt: a write-off of 1 kg of zelí 15 days ago, a receipt of 5 kg
    // for 50 12 days ago
    Program.click(MainC.tbar2.odpis);
    JFrame o = Program.frame(MainC.text(329));
    Program.select(MainC.surjt, Program.row(MainC.surjt, zeli));
    Program.click(Program.button(o, MainC.text(331)));
    Program.type(Program.table(o, VydTable1.class), 0, 5, "1");
    Program.set(Program.table(o, VydTable1.class), day(-15), 0, 4);
    Program.edt(o::dispose);
    JFrame f = Program.frame(MainC.text(280));
    Program.clickRow(Program.table(f, DodTable1.class), 0);
    Program.click(Program.button(f, MainC.text(186)));
    JTable prijt = Program.table(f, PriTable.class);
    Program.type(prijt, prijt.getSelectedRow(), 2, day(-12));
    Program.receive(f, "ZE", "5", "50");
    period(day(-30), day(0));
    closing(karty, day(-10));
    // the movements up to the date went into the archive and became opening stock
    assertEquals(4, MainC.arc.size());
    assertEquals(0, MainC.prrorig.size());
    assertEquals(1, MainC.vydorig.size());
    assertEquals(14, MainC.sta.findsurid(zeli).mnoz, 0.001);
    assertEquals(140, MainC.sta.findsurid(zeli).cena, 0.001);
    // the archive chains its end columns in date order: the newest movement ends at the stock
    for (Object a : MainC.arc.mainlist)
      if (((ArcRec) a).surid == zeli && ((ArcRec) a).quant == 5) assertEquals(14, ((ArcRec) a).equant, 0.001);
    Program.select(surjt, Program.row(surjt, zeli));
    Program.click(Program.button(karty, MainC.text(250)));
    JFrame arc = Program.frame(MainC.text(93) + " Zelí");
    assertEquals(3, Program.table(arc, ArcTable1.class).getRowCount());
    // the archive keeps its configured number of rows
    MainC.param[10] = "archiv=1";
    Program.click(Program.button(karty, MainC.text(252)));
    assertEquals(1, MainC.arc.size());
  }

  @Test
  public void d_compositeTransform() throws Exception {
    Program.select(surjt, Program.row(surjt, knedlik));
    MainC.finished = false;
    Program.edt(() -> Program.field(karty, MainC.text(334)).setText("2"));
    Program.click(Program.tip(karty, javax.swing.JButton.class, MainC.text(334)));
    Program.waitFor(() -> MainC.finished);
    assertEquals(2, MainC.sta.findsurid(knedlik).mnoz, 0.001);
    assertEquals(9, MainC.sta.findsurid(mouka).mnoz, 0.001);
  }

  @Test
  public void e_writeOffs() throws Exception {
    Program.click(MainC.tbar2.odpis);
    JFrame f = Program.frame(MainC.text(329));
    JTable vydjt = Program.table(f, VydTable1.class);
    // rows of mouka, then of zelí, added after the main window was sorted by name descending
    Program.edt(() -> MainC.surt.sortByColumn(2, false));
    Program.select(MainC.surjt, Program.row(MainC.surjt, mouka));
    Program.click(Program.button(f, MainC.text(331)));
    Program.select(MainC.surjt, Program.row(MainC.surjt, zeli));
    Program.click(Program.button(f, MainC.text(331)));
    assertEquals(2, vydjt.getRowCount());
    VydRec first = MainC.vyd.findid((Integer) vydjt.getValueAt(0, 0), MainC.vydorig);
    assertEquals(mouka, first.surid);
    Program.type(vydjt, 0, 5, "1,5");
    Program.set(vydjt, day(-1), 0, 4);
    assertEquals(1.5, first.mnoz, 0);
    assertEquals(day(-1), first.datum.deur());
    // swap the first row, found after sorting the write-offs, for knedlík
    Program.edt(() -> ((Table) vydjt.getModel()).sortByColumn(3, false));
    Program.select(MainC.surjt, Program.row(MainC.surjt, knedlik));
    Program.select(vydjt, Program.row(vydjt, first.id));
    Program.click(Program.button(f, MainC.text(333)));
    assertEquals(knedlik, first.surid);
    Program.key(Program.field(f, MainC.text(239)), "zel", KeyEvent.VK_ENTER);
    assertEquals(1, vydjt.getRowCount());
    Program.select(vydjt, 0);
    Program.click(Program.button(f, MainC.text(332)));
    Program.key(Program.field(f, MainC.text(239)), "", KeyEvent.VK_ENTER);
    assertEquals(1, vydjt.getRowCount());
    // a stock value typed for a new raw material with no price gives it no stock quantity
    int sul = Program.raw("SU", "Sůl", "0", "kg");
    Program.click(Program.button(karty, MainC.text(145)));
    Program.type(surjt, Program.row(surjt, sul), 7, "30");
    assertEquals(0, MainC.sta.findsurid(sul).mnoz, 0);
  }
}
