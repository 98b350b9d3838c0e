import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 16 to 22: receipt notes with their suppliers, and sales notes, in file mode. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DocumentsTest {
  /**
   * Ids returned by Program.raw and Program.food; rows are looked up by these ids because view row
   * order can change.
   */
  static int mouka, zeli, soup, goulash;

  @BeforeClass
  public static void startProgram() throws Exception {
    Program.prepare("8=text_prodejky=Dekujeme<BR>Na shledanou");
    Program.start();
    mouka = Program.raw("MO", "Mouka", "20", "kg");
    zeli = Program.raw("ZE", "Zelí", "10", "kg");
    soup = Program.food("K1", "Zelná polévka", "35");
    goulash = Program.food("G1", "Guláš", "120");
  }

  /**
   * Linear search of MainC.prrorig by record id; returns null when no row has that id, so a later
   * field read on the result would fail.
   */
  static PrrRec receiptRow(int id) {
    for (Object o : MainC.prrorig) if (((PrrRec) o).id == id) return (PrrRec) o;
    return null;
  }

  @Test
  public void a_suppliersAndReceipts() throws Exception {
    Program.click(MainC.tbar2.dokl);
    JFrame f = Program.frame(MainC.text(280));
    JTable dodjt = Program.table(f, DodTable1.class);
    JTable prijt = Program.table(f, PriTable.class);
    JTable prrjt = Program.table(f, PrrTable1.class);
    // Two empty suppliers are added first, then named through column 1 of rows 0 and 1.
    Program.click(Program.button(f, MainC.text(188)));
    Program.click(Program.button(f, MainC.text(188)));
    Program.set(dodjt, "Mlýn Kolín", 0, 1);
    Program.set(dodjt, "Zelinář", 1, 1);
    // Enter in the filter field narrows the supplier table; the lower-case 'mlýn' still matches
    // 'Mlýn Kolín', leaving one row.
    Program.key(Program.field(f, MainC.text(192)), "mlýn", KeyEvent.VK_ENTER);
    assertEquals(1, dodjt.getRowCount());
    // two receipts one after the other, each with its own rows
    Program.clickRow(dodjt, 0);
    // A new receipt for the selected supplier; its first row starts from the code 'mo', which
    // finds Mouka, with a count of 2.
    Program.click(Program.button(f, MainC.text(186)));
    JTextField addf = Program.field(f, MainC.text(211));
    Program.key(addf, "mo", KeyEvent.VK_ENTER);
    Program.key(Program.field(f, MainC.text(213)), "2", KeyEvent.VK_ENTER);
    Program.key(Program.field(f, MainC.text(214)), "0", KeyEvent.VK_ENTER);
    // The price field gets 0 and the field with tooltip text(325) gets 15; the checks below expect
    // cena 30, that is 2 × 15.
    Program.key(Program.field(f, MainC.text(325)), "15", KeyEvent.VK_ENTER);
    Program.key(Program.field(f, MainC.text(214)), null, KeyEvent.VK_ENTER);
    // The second receipt comes from the same button; its row is added from the raw material
    // selected in MainC.surjt. It is row 0 of the row table, which now shows only this receipt's
    // rows, and gets count 4 in column 5 and price 36 in column 6.
    Program.click(Program.button(f, MainC.text(186)));
    Program.select(MainC.surjt, Program.row(MainC.surjt, zeli));
    Program.click(Program.button(f, MainC.text(209)));
    Program.type(prrjt, 0, 5, "4");
    Program.type(prrjt, 0, 6, "36");
    assertEquals(2, MainC.prrorig.size());
    PrrRec first = receiptRow(1), second = receiptRow(2);
    assertEquals(mouka, first.surid);
    assertEquals(2, first.mnoz, 0);
    assertEquals(30, first.cena, 0);
    assertEquals(zeli, second.surid);
    assertEquals(36, second.cena, 0);
    // Different header ids show that the two rows belong to two receipts.
    assertTrue(first.hlavid != second.hlavid);
    // print of the first receipt, selected by keys, from its preview after the second one's opened
    Program.select(prijt, Program.row(prijt, first.hlavid));
    Program.click(Program.button(f, MainC.text(215)));
    JFrame preview = Program.frame(MainC.text(64));
    Program.select(prijt, Program.row(prijt, second.hlavid));
    Program.click(Program.button(f, MainC.text(215)));
    Program.click(Program.button(preview, MainC.text(53)));
    String out = Program.read("html/out.htm");
    // Program.read folds whitespace, so '> 30.0 <' matches the value inside its cell whatever
    // blanks the form puts around it.
    assertTrue(out.contains("Mlýn Kolín") && out.contains("Mouka") && out.contains("> 30.0 <") && !out.contains("Zelí"));
    assertFalse(out.contains("xxxx") || out.contains("\uFFFF"));
    // a supplier with receipts and a receipt with rows stay
    Program.select(dodjt, 0);
    // Deleting a supplier that has receipts, and a receipt that has rows, is refused once each
    // dialog is answered; both counts stay at 2.
    Program.clickAnswer(Program.button(f, MainC.text(189)), MainC.text(46));
    assertEquals(2, MainC.dodorig.size());
    Program.clickAnswer(Program.button(f, MainC.text(187)), MainC.text(42));
    assertEquals(2, MainC.priorig.size());
    // a filtered supplier list is saved whole
    Program.click(MainC.tbar.save);
    DodBook d = new DodBook();
    d.importall();
    assertEquals(2, d.mainlist.size());
    PrrBook p = new PrrBook();
    p.importall();
    assertEquals(2, p.mainlist.size());
  }

  @Test
  public void b_sales() throws Exception {
    // the code is found in any case and while the main window shows other foods
    Program.edt(() -> MainC.jidf.setText("gul"));
    Program.click(MainC.filterj);
    Program.click(MainC.tbar2.prodej);
    JFrame f = Program.frame(MainC.text(304));
    JTable projt = Program.table(f, ProTable.class);
    JTable prorjt = Program.table(f, ProrTable1.class);
    Program.click(Program.button(f, MainC.text(216)));
    JTextField addf = Program.field(f, MainC.text(219));
    // The soup's code is typed in lower case; after Page Up and Enter the row holds 2 portions, 2
    // × 35 = 70.
    Program.edt(() -> addf.setText("k1"));
    Program.key(addf, null, KeyEvent.VK_PAGE_UP);
    Program.key(addf, null, KeyEvent.VK_ENTER);
    assertEquals(1, MainC.prororig.size());
    ProrRec row = (ProrRec) MainC.prororig.get(0);
    assertEquals(soup, row.jidid);
    assertEquals(2, row.mnoz, 0);
    assertEquals(70, row.cena, 0);
    assertEquals("Zelná polévka", prorjt.getValueAt(0, 5));
    // the total follows an edited quantity
    Program.type(prorjt, 0, 6, "3");
    assertEquals(105, row.cena, 0);
    assertEquals("105.0", Program.tip(f, JLabel.class, MainC.text(222)).getText().trim());
    // prints of the sale selected by keys while a new empty sale shows its rows
    Program.click(Program.button(f, MainC.text(216)));
    Program.select(projt, Program.row(projt, row.hlavid));
    Program.click(Program.button(f, MainC.text(224)));
    Program.click(Program.button(Program.frame(MainC.text(66)), MainC.text(53)));
    String out = Program.read("html/out.htm");
    assertTrue(out.contains("Zelná polévka") && out.contains("> 105.0 <") && out.contains("Dekujeme"));
    // The text print writes html/out.txt; the <BR> of the setting becomes a break that
    // Program.read folds to one blank, and the amount has two decimals.
    Program.click(Program.button(f, MainC.text(223)));
    JFrame text = Program.frame(MainC.text(66));
    Program.click(Program.button(text, MainC.text(53)));
    String txt = Program.read("html/out.txt");
    assertTrue(txt.contains("Zelná polévka") && txt.contains("Dekujeme Na shledanou") && txt.contains("105.00"));
    // save, and every record is in the files once
    Program.click(MainC.tbar.save);
    ProrBook p = new ProrBook();
    p.importall();
    assertEquals(1, p.mainlist.size());
    // the sale goes with its rows
    Program.select(projt, Program.row(projt, row.hlavid));
    // The sale's row goes with it; the empty sale opened for the print remains, so one header is
    // left.
    Program.clickAnswer(Program.button(f, MainC.text(217)), MainC.text(335));
    assertEquals(1, MainC.proorig.size());
    assertEquals(0, MainC.prororig.size());
  }
}
