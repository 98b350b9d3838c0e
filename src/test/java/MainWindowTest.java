/*
 * Exercises the main window in file mode, one test after another in name order, each counting on
 * the data the earlier ones left. The tests cover the start and its counter, foods and raw
 * materials with recipes, saving, backup and restore, settings, help, composite raw materials,
 * printed sheets and exit. Every action goes through Program, which runs Swing calls on the event
 * thread and waits for windows, dialogs and buttons to appear. Results are checked in MainC's
 * lists and tables and in files read back by fresh Book objects or by Program.read.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.security.Permission;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 1, 3 to 15: the start in file mode and the main window. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainWindowTest {

  @BeforeClass
  public static void startProgram() throws Exception {
    Program.prepare();
    Program.start();
  }

  /**
   * Finds a food by id in MainC.jidorig, unaffected by the table's sorting or filter.
   */
  static JidRec food(int id) {
    return MainC.jid.findid(id, MainC.jidorig);
  }

  @Test
  public void a_startLoadsEveryBookAndCountsTheStart() throws Exception {
    // Each of these .dbf books must exist in data/ right after the first start.
    for (String f : new String[] {"archive", "baleni", "dodavatel", "jidlo", "prevodka", "prijh", "prijr", "prodh",
                                  "prodr", "slozena", "stav", "surjid", "surovina", "vydejka"})
      assertTrue(f, new File("data/" + f + ".dbf").exists());
    // data/z.zip holds a plain start count, 1 after the first start.
    assertEquals("1", Program.read("data/z.zip").trim());
    assertTrue(MainC.jidjt.isShowing() && MainC.sujjt.isShowing() && MainC.surjt.isShowing());
    // the next start counts on, and a missing book comes back from data.zip
    new File("data/jidlo.dbf").delete();
    // A second Running333 counts as another start, so the count becomes 2.
    new Running333();
    assertEquals("2", Program.read("data/z.zip").trim());
    // Importing the food book after its file was deleted recreates data/jidlo.dbf.
    JidBook b = new JidBook();
    b.importall();
    assertTrue(new File("data/jidlo.dbf").exists());
    // past 100 starts a reminder shows and closes itself after its countdown
    java.nio.file.Files.write(java.nio.file.Paths.get("data/z.zip"), "101\n".getBytes());
    Thread counter = new Thread(Running333::new);
    counter.start();
    Program.waitFor(() -> {
      for (java.awt.Window w : java.awt.Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && "Upomínka".equals(((JDialog) w).getTitle())) return true;
      return false;
    });
    // The thread gets up to 10 s and must have ended, so the dialog closed without an answer; the
    // count then reads 102.
    counter.join(10000);
    assertFalse(counter.isAlive());
    assertEquals("102", Program.read("data/z.zip").trim());
  }

  @Test
  public void b_foodsAreAddedEditedFilteredSortedAndDeleted() throws Exception {
    // The two new foods take ids 1 and 2 in that order, and later tests address them by these ids.
    Program.click(MainC.tbar.newr);
    Program.click(MainC.tbar.newr);
    assertEquals(2, MainC.jidorig.size());
    Program.set(MainC.jidjt, "K1", 0, 1);
    Program.set(MainC.jidjt, "Zelná polévka", 0, 2);
    Program.set(MainC.jidjt, "A2", 1, 1);
    Program.set(MainC.jidjt, "Guláš", 1, 2);
    // The price goes through the cell editor with a decimal comma, and 12,5 must be stored on food
    // 2 as 12.5.
    Program.type(MainC.jidjt, 1, 5, "12,5");
    assertEquals(12.5, food(2).prodc, 0);
    // two rows sort too
    Program.edt(() -> MainC.jidt.sortByColumn(1, true));
    assertEquals("A2", MainC.jidjt.getValueAt(0, 1));
    // a header click after the code column was dragged names and marks each header by its own column
    javax.swing.table.JTableHeader header = MainC.jidjt.getTableHeader();
    Program.edt(() -> {
      // The code column moves from view index 1 to 3, and a click lands just inside view header 3.
      // Each header renderer's myname must then equal the colname of its own model column, and
      // column 3 must carry the arrow icon.
      MainC.jidjt.getColumnModel().moveColumn(1, 3);
      java.awt.event.MouseEvent e = new java.awt.event.MouseEvent(header, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0,
                                                                  header.getHeaderRect(3).x + 1, 1, 1, false);
      for (java.awt.event.MouseListener l : header.getMouseListeners()) l.mouseClicked(e);
    });
    for (int v = 0; v < MainC.jidjt.getColumnCount(); v++) {
      javax.swing.table.TableColumn c = MainC.jidjt.getColumnModel().getColumn(v);
      assertEquals(MainC.jidt.colname[c.getModelIndex()], ((HRender) c.getHeaderRenderer()).myname);
    }
    assertTrue(((javax.swing.ImageIcon) ((HRender) MainC.jidjt.getColumnModel().getColumn(3).getHeaderRenderer()).icon)
                 .getDescription().contains("Arrow"));
    // The column goes back so later tests can use the original view indexes.
    Program.edt(() -> MainC.jidjt.getColumnModel().moveColumn(3, 1));
    // a food added while the list is filtered takes a new id and is kept
    Program.edt(() -> MainC.jidf.setText("zel"));
    Program.click(MainC.filterj);
    assertEquals(1, MainC.jidjt.getRowCount());
    Program.click(MainC.tbar.newr);
    assertEquals(3, MainC.jidorig.size());
    assertEquals(3, ((JidRec) MainC.jidorig.get(2)).id);
    Program.select(MainC.jidjt, Program.row(MainC.jidjt, 3));
    Program.click(MainC.tbar.delr);
    assertEquals(2, MainC.jidorig.size());
    // Clearing the filter shows both remaining foods again.
    Program.edt(() -> MainC.jidf.setText(""));
    Program.click(MainC.filterj);
    assertEquals(2, MainC.jidjt.getRowCount());
  }

  @Test
  public void c_rawMaterialsAndRecipes() throws Exception {
    // Two raw materials, ids 1 and 2; the typed 20,5 is stored as 20.5.
    Program.click(MainC.addp);
    Program.click(MainC.addp);
    Program.set(MainC.surjt, "MO", 0, 1);
    Program.set(MainC.surjt, "Mouka", 0, 2);
    Program.type(MainC.surjt, 0, 3, "20,5");
    Program.set(MainC.surjt, "kg", 0, 4);
    Program.set(MainC.surjt, "ZE", 1, 1);
    Program.set(MainC.surjt, "Zelí", 1, 2);
    Program.type(MainC.surjt, 1, 3, "10");
    assertEquals(20.5, MainC.sur.findid(1, MainC.surorig).cena, 0);
    // The filter 'zel' leaves Zelí only and is cleared afterwards.
    Program.edt(() -> MainC.surf.setText("zel"));
    Program.click(MainC.filter);
    assertEquals(1, MainC.surjt.getRowCount());
    Program.edt(() -> MainC.surf.setText(""));
    Program.click(MainC.filter);
    // recipe of the soup: 0.5 of zelí and 0.1 of mouka
    int soup = Program.row(MainC.jidjt, 1);
    Program.clickRow(MainC.jidjt, soup);
    Program.select(MainC.surjt, Program.row(MainC.surjt, 2));
    Program.click(MainC.add);
    Program.select(MainC.surjt, Program.row(MainC.surjt, 1));
    Program.click(MainC.add);
    Program.clickRow(MainC.jidjt, soup);
    assertEquals(2, MainC.sujjt.getRowCount());
    // Recipe row ids follow the order of adding: id 1 is Zelí at 10 and id 2 is Mouka at 20.5. The
    // food's column 4 is therefore 0.5 × 10 + 0.1 × 20.5 = 7.05.
    Program.type(MainC.sujjt, Program.row(MainC.sujjt, 1), 4, "0,5");
    Program.type(MainC.sujjt, Program.row(MainC.sujjt, 2), 4, "0,1");
    assertEquals(7.05, (Double) MainC.jidjt.getValueAt(soup, 4), 0.001);
    // the raw material in a recipe and the food with a recipe stay
    Program.select(MainC.surjt, Program.row(MainC.surjt, 1));
    Program.clickAnswer(MainC.delp, MainC.text(22));
    assertEquals(2, MainC.surorig.size());
    Program.select(MainC.jidjt, soup);
    Program.clickAnswer(MainC.tbar.delr, MainC.text(5));
    assertEquals(2, MainC.jidorig.size());
    // "contain": the foods using the selected raw material
    Program.click(MainC.contain);
    assertEquals(1, MainC.jidjt.getRowCount());
    Program.edt(() -> MainC.jidf.setText(""));
    Program.click(MainC.filterj);
    // the recipe row goes
    Program.clickRow(MainC.jidjt, soup);
    Program.select(MainC.sujjt, Program.row(MainC.sujjt, 2));
    Program.click(MainC.del);
    assertEquals(1, MainC.sujorig.size());
    // the composite flag is a checkbox
    Program.set(MainC.surjt, Boolean.TRUE, Program.row(MainC.surjt, 1), 5);
    assertEquals(1, MainC.sur.findid(1, MainC.surorig).sloz);
  }

  @Test
  public void d_saveWritesTheFiles() throws Exception {
    // Fresh Book objects read the saved files, so the checks see what was written rather than the
    // in-memory lists.
    Program.click(MainC.tbar.save);
    JidBook b = new JidBook();
    b.importall();
    assertEquals(2, b.mainlist.size());
    assertEquals("Zelná polévka", b.findid(1).nazev);
    assertEquals(12.5, b.findid(2).prodc, 0);
    SurBook s = new SurBook();
    s.importall();
    assertEquals("Zelí", s.findid(2).nazev);
    assertEquals(1, s.findid(1).sloz);
  }

  /**
   * Polls the showing dialogs until one contains a JFileChooser and returns it. It is used after
   * clickLater, since the chooser's dialog is modal and a plain click would not return.
   */
  static JFileChooser chooser() throws Exception {
    final JFileChooser[] fc = new JFileChooser[1];
    Program.waitFor(() -> {
      for (java.awt.Window w : java.awt.Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && !Program.all((JDialog) w, JFileChooser.class).isEmpty())
          fc[0] = Program.get((JDialog) w, JFileChooser.class, 0);
      return fc[0] != null;
    });
    return fc[0];
  }

  @Test
  public void e_backupAndRestore() throws Exception {
    MyDate d = new MyDate();
    // The expected backup name is built from today's MyDate fields, and the chooser must propose
    // exactly that file.
    File zip = new File("data/zaloha" + d.YEAR + "_" + d.MONTH + "_" + d.DAY + ".zip");
    Program.clickLater(MainC.tbar.savex);
    JFileChooser fc = chooser();
    assertEquals(zip.getAbsoluteFile(), fc.getSelectedFile());
    Program.edt(fc::approveSelection);
    // The wait ends once the zip has bytes or the main window is not showing; a one-second pause
    // follows before the data is changed.
    Program.waitFor(() -> !MainC.mainf.isShowing() || zip.length() > 0);
    Thread.sleep(1000);
    // View row 0 is renamed so the restore can be seen undoing it.
    Program.set(MainC.jidjt, "Changed", 0, 2);
    Program.clickLater(MainC.tbar.openx);
    fc = chooser();
    JFileChooser f = fc;
    Program.edt(() -> {
      f.setSelectedFile(zip);
      f.approveSelection();
    });
    // The restore is done when neither food has the changed name; the counts match the backup's
    // two foods and one recipe row.
    Program.waitFor(() -> !"Changed".equals(food(1).nazev) && !"Changed".equals(food(2).nazev));
    Thread.sleep(1000);
    assertEquals(2, MainC.jidorig.size());
    assertEquals(1, MainC.sujorig.size());
    // a backup into a missing folder is told to the user
    Program.clickLater(MainC.tbar.savex);
    JFileChooser lost = chooser();
    Program.edt(() -> {
      lost.setSelectedFile(new File("data/missing/x.zip"));
      lost.approveSelection();
    });
    Program.answer(MainC.text(321));
    // so is a restore of a backup without the foods, which keeps them
    File partial = new File("data/partial.zip");
    try (java.util.zip.ZipFile in = new java.util.zip.ZipFile(zip);
         java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(partial))) {
      for (java.util.zip.ZipEntry e : java.util.Collections.list(in.entries()))
        if (!e.getName().equals("jidlo.dbf")) {
          out.putNextEntry(new java.util.zip.ZipEntry(e.getName()));
          out.write(in.getInputStream(e).readAllBytes());
        }
    }
    Program.clickLater(MainC.tbar.openx);
    JFileChooser open = chooser();
    Program.edt(() -> {
      open.setSelectedFile(partial);
      open.approveSelection();
    });
    Program.answer(MainC.text(321));
    assertEquals(2, MainC.jidorig.size());
  }

  @Test
  public void f_settingsAreSaved() throws Exception {
    Program.click(MainC.tbar.conf);
    JFrame conf = Program.frame(MainC.text(294));
    Program.edt(() -> {
      // The text field at index 10 in the settings window gets 500, and the field with tooltip
      // text(181) is emptied before saving.
      Program.get(conf, JTextField.class, 10).setText("500");
      Program.field(conf, MainC.text(181)).setText("");
    });
    Program.click(Program.button(conf, MainC.text(296)));
    // Program.read folds line ends to blanks, so the trailing blank shows that 500 is the whole
    // value.
    assertTrue(Program.read("data/config.txt").contains("archiv=500 "));
    Program.edt(conf::dispose);
    // the cleared field opens again, empty
    Program.click(MainC.tbar.conf);
    JFrame again = Program.frame(MainC.text(294));
    assertEquals("", Program.field(again, MainC.text(181)).getText());
    Program.edt(again::dispose);
  }

  @Test
  public void g_helpIsWrittenOut() throws Exception {
    // Help is written to html/out.htm and must contain an <h2> heading.
    Program.click(MainC.tbar.help);
    String help = Program.read("html/out.htm");
    assertTrue(help.contains("<h2>"));
    assertFalse(help.contains("\uFFFF"));
  }

  @Test
  public void h_compositeRawMaterials() throws Exception {
    // The composite window lists Mouka, flagged composite in c_.
    Program.click(MainC.tbar.sloz);
    JFrame sloz = Program.frame(MainC.text(303));
    JTable composites = Program.get(sloz, JTable.class, 0);
    assertEquals(1, composites.getRowCount());
    // Mouka (id 1) is made of 2 of Zelí (id 2, price 10)
    Program.clickRow(composites, 0);
    Program.select(MainC.surjt, Program.row(MainC.surjt, 2));
    Program.click(Program.button(sloz, MainC.text(157)));
    Program.clickRow(composites, 0);
    assertEquals(1, MainC.slsjt.getRowCount());
    Program.type(MainC.slsjt, 0, 4, "2");
    assertEquals(20.0, (Double) composites.getValueAt(0, 4), 0);
    // a header click sorts once, also in a window opened again
    Program.edt(sloz::dispose);
    Program.click(MainC.tbar.sloz);
    assertEquals(1, MainC.slsjt.getTableHeader().getMouseListeners().length
                 - new JTable().getTableHeader().getMouseListeners().length);
    // The selected part row is deleted with text(158), leaving no parts.
    Program.select(MainC.slsjt, 0);
    Program.click(Program.button(Program.frame(MainC.text(303)), MainC.text(158)));
    assertEquals(0, MainC.slsorig.size());
  }

  @Test
  public void i_menuAndRecipeSheet() throws Exception {
    // Both food rows are selected for the menu, which is printed to html/out.htm.
    Program.select(MainC.jidjt, 0, 1);
    Program.click(MainC.tbar2.listek);
    JFrame menu = Program.frame(MainC.text(49));
    Program.click(Program.button(menu, MainC.text(53)));
    String out = Program.read("html/out.htm");
    assertTrue(out.contains("Zelná polévka") && out.contains("Guláš") && out.contains("K1"));
    assertFalse(out.contains("xxxx") || out.contains("\uFFFF"));
    // The recipe sheet is printed with text(54) and read from out.htm in the working folder, not
    // from html/.
    Program.click(MainC.tbar2.recept);
    JFrame rec = Program.frame(MainC.text(59));
    Program.click(Program.button(rec, MainC.text(54)));
    out = Program.read("out.htm");
    // soup: 0.5 of Zelí at 10 = 5
    assertTrue(out.contains("Zelí") && out.contains("> 5.0 <"));
    assertFalse(out.contains("xxxx") || out.contains("\uFFFF"));
  }

  @Test
  public void j_exitWritesEveryFile() throws Exception {
    // The code changes on the record only, bypassing the table, so the file can show that exit
    // writes the in-memory lists.
    food(2).kod = "Exit";
    // This manager allows every permission but turns System.exit into an exception, so the test
    // process survives the exit button; it is removed right after.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission p) {}
      public void checkExit(int status) {
        throw new SecurityException("exit " + status);
      }
    });
    try {
      Program.click(MainC.tbar.ende);
    } catch (Exception e) {
      // System.exit refused
    }
    System.setSecurityManager(null);
    // The main window must be closed, and the food file read back must hold the changed code.
    assertFalse(MainC.mainf.isShowing());
    JidBook b = new JidBook();
    b.importall();
    assertEquals("Exit", b.findid(2).kod);
  }
}
