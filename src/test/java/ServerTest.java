/*
 * These tests drive the running program against a database server, in name order, each starting
 * from what the one before left behind. Setup drops the test database and lets a separate first
 * run create it. The tests then check that edits, saves, backup and restore, card closings and
 * write-offs all reach the server. They share the static database name, the program's MainC state
 * and the server rows. query reads each result through a fresh connection and flattens it into one
 * string.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.svcon.jdbf.DBFReader;
import com.svcon.jdbf.DBFWriter;
import com.svcon.jdbf.JDBField;

/**
 * Jobs 2, 7, 9 and the edits of the other jobs in server mode, on the server that mariadb.sh
 * starts (127.0.0.1:3307 in data/config.txt).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServerTest {
  /**
   * Database the program is pointed at and that every query runs against; setup drops it and
   * recreates it on each run.
   */
  static String db = "sklad_test";

  /**
   * Opens a new connection on each call, at the address that Program.setting(3) gives; the caller
   * must close it.
   */
  static Connection server(String database) throws Exception {
    return DriverManager.getConnection("jdbc:mysql://" + Program.setting(3) + "/" + database);
  }

  static String query(String sql) throws Exception {
    try (Connection c = server(db); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
      StringBuilder sb = new StringBuilder();
      while (rs.next()) {
        // Joins columns with "|" and ends each row with "\n", so one row of 1 and MO reads
        // "1|MO\n". An empty result gives "", and SQL NULL shows as "null". Row order is whatever
        // the server returns, since the callers use no ORDER BY.
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) sb.append(rs.getString(i)).append(i < rs.getMetaData().getColumnCount() ? "|" : "\n");
      }
      return sb.toString();
    }
  }

  /** The first start on a server without the database, as a user runs it, in its own process. */
  @BeforeClass
  public static void startProgram() throws Exception {
    Program.prepare("2=databaze=" + db, "5=server=ano");
    // Connects to the "test" database, because the test database may not exist yet and is about to
    // be dropped.
    try (Connection c = server("test"); Statement s = c.createStatement()) {
      s.execute("DROP DATABASE IF EXISTS " + db);
    }
    // Runs MainC in its own JVM with this classpath, so the tables are created by an ordinary
    // first start.
    Process first = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "MainC").inheritIO().start();
    try {
      Program.waitFor(() -> {
        try {
          // Ready once SHOW TABLES lists 15 tables; any exception, such as the database not
          // existing yet, counts as not ready.
          return query("SHOW TABLES").split("\n").length == 15;
        } catch (Exception e) {
          return false;
        }
      });
    } finally {
      // Stops the first process even if waiting failed, and waits for it to end before the program
      // starts in this JVM.
      first.destroy();
      first.waitFor();
    }
    // a packing row with no code, as another client may leave it
    try (Connection c = server(db); Statement s = c.createStatement()) {
      // Inserted before Program.start so the program loads the row; c_backupAndRestore later looks
      // for "Pytel" in baleni.dbf.
      s.execute("INSERT INTO baleni (Baleni_Nazev) VALUES ('Pytel')");
    }
    Program.start();
  }

  @Test
  public void a_editsGoToTheServer() throws Exception {
    // The server shows 20 as 20.00, and the recipe's "0,5" with its decimal comma is stored as
    // 0.5.
    int mouka = Program.raw("MO", "Mouka", "20", "kg");
    int soup = Program.food("K1", "Zelná polévka", "35");
    Program.recipe(soup, mouka, "0,5");
    assertEquals("1|MO|Mouka|20.00|kg|0\n", query("SELECT * FROM surovina"));
    assertEquals("1|K1|Zelná polévka|35.00\n", query("SELECT jidlo_id, jidlo_kod, jidlo_nazev, prodejni_cena FROM jidlo"));
    assertEquals("1|1|1|0.5\n", query("SELECT * FROM surovina_jidlo"));
    // a receipt with a row
    Program.click(MainC.tbar2.dokl);
    JFrame f = Program.frame(MainC.text(280));
    Program.click(Program.button(f, MainC.text(188)));
    Program.set(Program.table(f, DodTable1.class), "Mlýn", 0, 1);
    Program.clickRow(Program.table(f, DodTable1.class), 0);
    Program.click(Program.button(f, MainC.text(186)));
    Program.receive(f, "MO", "10", "200");
    assertEquals("Mlýn\n", query("SELECT name FROM dodavatel"));
    assertEquals("1|1|1|10|200|0\n", query("SELECT * FROM prijemka_telo"));
    // a sale of 2 soups, issued
    JFrame p = Program.sale("K1", "2");
    Program.click(MainC.tbar2.vydej);
    Program.click(Program.button(Program.frame(MainC.text(315)), MainC.text(230)));
    // A sale of 2 soups at 35 gives 70.
    assertEquals("1|1|1|2|70|1\n", query("SELECT * FROM prodejka_telo"));
    // The issue takes 1 kg of flour, 2 soups × 0.5 kg, costing 1 × 20 = 20.
    assertEquals("1|1|1|1|1|20\n", query("SELECT id, prodejka_radek_id, prodejka_hlav_id, surovina_id, mnozstvi, cena FROM vydejka"));
    // a changed quantity changes the row's price on the server too
    Program.type(Program.table(p, ProrTable1.class), 0, 6, "3");
    // Typing 3 reprices the row to 3 × 35 = 105.
    assertEquals("3|105\n", query("SELECT mnozstvi, cena FROM prodejka_telo"));
  }

  @Test
  public void b_saveRewritesEveryTable() throws Exception {
    // a save the server refuses is told to the user
    MainC.jid.findid(1, MainC.jidorig).gramaz = "300 g polévky, dva krajíce chleba a zakysaná smetana";
    // clickLater, because the save stops at the error dialog that answer must close.
    Program.clickLater(MainC.tbar.save);
    Program.answer(MainC.text(321));
    MainC.jid.findid(1, MainC.jidorig).gramaz = "300 g";
    Program.click(MainC.tbar.save);
    assertEquals("300 g\n", query("SELECT gramaz FROM jidlo"));
    // Row counts still at 1 show the save rewrote the tables without duplicating rows.
    assertEquals("1\n", query("SELECT COUNT(*) FROM prijemka_telo"));
    assertEquals("1\n", query("SELECT COUNT(*) FROM vydejka"));
  }

  @Test
  public void c_backupAndRestore() throws Exception {
    // no DBF is there in server mode for the books to copy their fields from
    assertFalse(new File("data/surovina.dbf").exists());
    MyDate d = new MyDate();
    // The backup file name is built from today's year, month and day.
    File zip = new File("data/zaloha" + d.YEAR + "_" + d.MONTH + "_" + d.DAY + ".zip");
    Program.clickLater(MainC.tbar.savex);
    JFileChooser save = MainWindowTest.chooser();
    Program.edt(save::approveSelection);
    Program.waitFor(() -> {
      try (ZipFile z = new ZipFile(zip)) {
        // Expects 14 entries, decoded as windows-1250, the same charset DBFWriter writes.
        return z.size() == 14 && new String(z.getInputStream(z.getEntry("surovina.dbf")).readAllBytes(), "windows-1250").contains("Mouka")
          && new String(z.getInputStream(z.getEntry("baleni.dbf")).readAllBytes(), "windows-1250").contains("Pytel");
      } catch (Exception e) {
        return false;
      }
    });
    // The edit reaches the server at once; the restore must bring back "Mouka".
    Program.set(MainC.surjt, "Changed", 0, 2);
    assertEquals("Changed\n", query("SELECT surovina_nazev FROM surovina"));
    Program.clickLater(MainC.tbar.openx);
    JFileChooser open = MainWindowTest.chooser();
    Program.edt(() -> {
      open.setSelectedFile(zip);
      open.approveSelection();
    });
    Program.waitFor(() -> {
      try {
        return query("SELECT * FROM surovina").equals("1|MO|Mouka|20.00|kg|0\n")
          && query("SELECT COUNT(*) FROM prijemka_telo").equals("1\n") && query("SELECT COUNT(*) FROM vydejka").equals("1\n");
      } catch (Exception e) {
        return false;
      }
    });
  }

  @Test
  public void d_cardsAndClosing() throws Exception {
    Program.click(MainC.tbar2.books);
    JFrame karty = Program.frame(MainC.text(305));
    // Cleared before the click, so the wait ends only when this recalculation finishes.
    MainC.finished = false;
    Program.click(Program.button(karty, MainC.text(248)));
    Program.waitFor(() -> MainC.finished);
    JTable surjt = Program.table(karty, SurTable2.class);
    // 10 received minus 1 issued leaves 9.
    assertEquals(9.0, ((Number) surjt.getValueAt(0, 16)).doubleValue(), 0.001);
    // closing today: the movements go into the archive and become stock
    CardsTest.closing(karty, CardsTest.day(0));
    // The receipt row and the issue row both go into the archive.
    assertEquals("2\n", query("SELECT COUNT(*) FROM archive"));
    assertEquals("0\n", query("SELECT COUNT(*) FROM prijemka_telo"));
    // 9 units remain, and 180 equals the 200 received less the 20 issued.
    assertEquals("1|9|180\n", query("SELECT surovina_id, mnozstvi, cena_prumerna FROM stav"));
  }

  @Test
  public void e_writeOffDatedTwoDaysAgo() throws Exception {
    Program.click(MainC.tbar2.odpis);
    JFrame o = Program.frame(MainC.text(329));
    Program.select(MainC.surjt, 0);
    Program.click(Program.button(o, MainC.text(331)));
    // a quantity that is no number reaches neither the row nor the server
    try {
      // Setting the value may throw through the EDT call; either way the row must keep quantity 0.
      Program.set(Program.table(o, VydTable1.class), "1/2", 0, 5);
    } catch (java.lang.reflect.InvocationTargetException e) {
    }
    assertEquals("0\n", query("SELECT mnozstvi FROM vydejka"));
    Program.type(Program.table(o, VydTable1.class), 0, 5, "6");
    // Dates the write-off two days back, in column 4.
    Program.set(Program.table(o, VydTable1.class), CardsTest.day(-2), 0, 4);
    Program.edt(o::dispose);
    // a recalculation re-reads the issue rows from the server, then a closing up to yesterday
    JFrame karty = Program.frame(MainC.text(305));
    MainC.finished = false;
    Program.click(Program.button(karty, MainC.text(248)));
    Program.waitFor(() -> MainC.finished);
    // Closing up to yesterday includes the write-off from two days ago: the archive grows from 2
    // to 3, and stock falls from 9 to 3.
    CardsTest.closing(karty, CardsTest.day(-1));
    assertEquals("3\n", query("SELECT COUNT(*) FROM archive"));
    assertEquals("0\n", query("SELECT COUNT(*) FROM vydejka"));
    assertEquals("1|3\n", query("SELECT surovina_id, mnozstvi FROM stav"));
  }

  @Test
  public void f_restoreOfAFileBackup() throws Exception {
    // a backup as file mode writes it: the empty tables of data.zip, one food in jidlo.dbf
    File zip = new File("data/filebackup.zip");
    // Copies data.zip entry by entry through a temporary file. Only jidlo.dbf is rewritten, with
    // its own field definitions and one record.
    try (ZipInputStream in = new ZipInputStream(new FileInputStream("data/data.zip"));
         ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
      for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
        // ZipInputStream stops at the end of the current entry, so this copies that entry alone.
        Files.copy(in, Paths.get("data/tmp.dbf"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        if (e.getName().equals("jidlo.dbf")) {
          DBFReader r = new DBFReader("data/tmp.dbf");
          JDBField[] fields = new JDBField[r.getFieldCount()];
          for (int i = 0; i < fields.length; i++) fields[i] = r.getField(i);
          r.close();
          // Opening the writer replaces the temporary file, whose field definitions were already
          // read.
          DBFWriter w = new DBFWriter("data/tmp.dbf", fields);
          // One value for each of the file's fields, in order.
          w.addRecord(new Object[] {7, "S1", "Svíčková", "150 g", 140.0, 0.0, 0.0, 0.0});
          w.close();
        }
        out.putNextEntry(new ZipEntry(e.getName()));
        out.write(Files.readAllBytes(Paths.get("data/tmp.dbf")));
      }
    }
    Program.clickLater(MainC.tbar.openx);
    JFileChooser fc = MainWindowTest.chooser();
    Program.edt(() -> {
      fc.setSelectedFile(zip);
      fc.approveSelection();
    });
    // Waits first for the restored food to show in memory, then for the server tables to match.
    Program.waitFor(() -> MainC.jidorig.size() == 1 && ((JidRec) MainC.jidorig.get(0)).id == 7);
    Program.waitFor(() -> {
      try {
        return query("SELECT jidlo_id, jidlo_nazev FROM jidlo").equals("7|Svíčková\n")
          && query("SELECT COUNT(*) FROM surovina").equals("0\n");
      } catch (Exception e) {
        return false;
      }
    });
    // The restored backup holds no archive rows, so the two archived rows are gone.
    assertTrue(query("SELECT COUNT(*) FROM archive").equals("0\n"));
  }
}
