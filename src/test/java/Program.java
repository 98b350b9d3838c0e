import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Starts the program as its user does, in the test's working folder with the project's settings,
 * data.zip and forms.zip, and drives its windows.
 */
public class Program {
  static Path root = Paths.get(System.getProperty("project.root", "../.."));

  /** A fresh data/ and html/ folder; settings lines given as "index=key=value" replace the shipped ones. */
  static void prepare(String... settings) throws Exception {
    for (String dir : new String[] {"data", "html"}) {
      Path p = Paths.get(dir);
      if (Files.exists(p)) try (Stream<Path> s = Files.walk(p)) {
        s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
      }
      Files.createDirectories(p);
    }
    Files.copy(root.resolve("data/data.zip"), Paths.get("data/data.zip"), StandardCopyOption.REPLACE_EXISTING);
    Files.copy(root.resolve("html/forms.zip"), Paths.get("html/forms.zip"), StandardCopyOption.REPLACE_EXISTING);
    List<String> lines = new ArrayList<>(Files.readAllLines(root.resolve("data/config.txt"), StandardCharsets.UTF_8));
    for (String s : settings) {
      int eq = s.indexOf('=');
      lines.set(Integer.parseInt(s.substring(0, eq)), s.substring(eq + 1));
    }
    Files.write(Paths.get("data/config.txt"), lines, StandardCharsets.UTF_8);
  }

  /** The value of a line of data/config.txt. */
  static String setting(int line) throws Exception {
    String s = Files.readAllLines(Paths.get("data/config.txt"), StandardCharsets.UTF_8).get(line);
    return s.substring(s.indexOf('=') + 1);
  }

  /** MainC.main, then waits for the main window. */
  static void start() throws Exception {
    MainC.main(new String[0]);
    waitFor(() -> MainC.mainf != null && MainC.mainf.isShowing() && MainC.surjt != null);
  }

  static void waitFor(BooleanSupplier condition) throws Exception {
    for (int i = 0; i < 300; i++) {
      final boolean[] ok = new boolean[1];
      SwingUtilities.invokeAndWait(() -> ok[0] = condition.getAsBoolean());
      if (ok[0]) return;
      Thread.sleep(100);
    }
    fail("timed out");
  }

  static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  /** Clicks a button once its window has given it an action. */
  static void click(AbstractButton b) throws Exception {
    waitFor(() -> b.getActionListeners().length > 0);
    edt(b::doClick);
  }

  /** Clicks a button whose action opens a modal dialog, without waiting for it. */
  static void clickLater(AbstractButton b) {
    SwingUtilities.invokeLater(b::doClick);
  }

  /** Clicks a button whose action opens a modal dialog, then answers it with the button named so. */
  static void clickAnswer(AbstractButton b, String answer) throws Exception {
    clickLater(b);
    answer(answer);
  }

  /** Waits for a dialog with a button of that text and presses it. */
  static void answer(String answer) throws Exception {
    final AbstractButton[] found = new AbstractButton[1];
    waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing()) {
          for (AbstractButton b : all((JDialog) w, AbstractButton.class))
            if (answer.equals(b.getText())) found[0] = b;
        }
      return found[0] != null;
    });
    SwingUtilities.invokeLater(found[0]::doClick);
    waitFor(() -> !found[0].isShowing());
  }

  /** The showing frame with that title, the newest when there are several. */
  static JFrame frame(String title) throws Exception {
    final JFrame[] f = new JFrame[1];
    waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JFrame && w.isShowing() && title.equals(((JFrame) w).getTitle())) f[0] = (JFrame) w;
      return f[0] != null;
    });
    return f[0];
  }

  static <T> List<T> all(Container c, Class<T> type) {
    List<T> list = new ArrayList<>();
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) list.add(type.cast(child));
      if (child instanceof Container) list.addAll(all((Container) child, type));
    }
    return list;
  }

  static <T> T get(Container c, Class<T> type, int index) {
    return all(c, type).get(index);
  }

  /** The button with that text or tooltip. */
  static AbstractButton button(Container c, String label) {
    for (AbstractButton b : all(c, AbstractButton.class))
      if (label.equals(b.getText()) || label.equals(b.getToolTipText())) return b;
    throw new AssertionError("no button " + label);
  }

  /** Types text into a field and presses a key there, as the user does. */
  static void key(javax.swing.JTextField f, String text, int keyCode) throws Exception {
    edt(() -> {
      if (text != null) f.setText(text);
      java.awt.event.KeyEvent e = new java.awt.event.KeyEvent(f, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, keyCode,
                                                              java.awt.event.KeyEvent.CHAR_UNDEFINED);
      for (java.awt.event.KeyListener l : f.getKeyListeners()) l.keyPressed(e);
    });
  }

  /** A click on a table row, as the user gives it: selection, then the table's mouse listeners. */
  static void clickRow(JTable t, int row) throws Exception {
    select(t, row);
    edt(() -> {
      java.awt.event.MouseEvent e = new java.awt.event.MouseEvent(t, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 1,
                                                                  t.getRowHeight() * row + 1, 1, false);
      for (java.awt.event.MouseListener l : t.getMouseListeners()) l.mouseClicked(e);
    });
  }

  /** Types text into a cell through its cell editor, as the user does. */
  static void type(JTable t, int row, int col, String text) throws Exception {
    edt(() -> {
      t.editCellAt(row, col);
      ((javax.swing.text.JTextComponent) t.getEditorComponent()).setText(text);
      t.getCellEditor().stopCellEditing();
    });
  }

  /** The table showing a model of that class. */
  static JTable table(Container c, Class<?> model) {
    for (JTable t : all(c, JTable.class))
      if (model.isInstance(t.getModel())) return t;
    throw new AssertionError("no table " + model);
  }

  /** The text field with that tooltip. */
  static javax.swing.JTextField field(Container c, String tooltip) {
    return tip(c, javax.swing.JTextField.class, tooltip);
  }

  static <T extends javax.swing.JComponent> T tip(Container c, Class<T> type, String tooltip) {
    for (T f : all(c, type))
      if (tooltip.equals(f.getToolTipText())) return f;
    throw new AssertionError("no " + tooltip);
  }

  /** A food added and filled in the main window; returns its id. */
  static int food(String kod, String nazev, String price) throws Exception {
    click(MainC.tbar.newr);
    int row = MainC.jidjt.getRowCount() - 1;
    int id = (Integer) MainC.jidjt.getValueAt(row, 0);
    set(MainC.jidjt, kod, row, 1);
    set(MainC.jidjt, nazev, row, 2);
    type(MainC.jidjt, row, 5, price);
    return id;
  }

  /** A raw material added and filled in the main window; returns its id. */
  static int raw(String kod, String nazev, String price, String mj) throws Exception {
    click(MainC.addp);
    int row = MainC.surjt.getRowCount() - 1;
    int id = (Integer) MainC.surjt.getValueAt(row, 0);
    set(MainC.surjt, kod, row, 1);
    set(MainC.surjt, nazev, row, 2);
    type(MainC.surjt, row, 3, price);
    set(MainC.surjt, mj, row, 4);
    return id;
  }

  /** A recipe row: quantity of the raw material in one portion of the food. */
  static void recipe(int food, int raw, String quantity) throws Exception {
    clickRow(MainC.jidjt, row(MainC.jidjt, food));
    select(MainC.surjt, row(MainC.surjt, raw));
    click(MainC.add);
    clickRow(MainC.jidjt, row(MainC.jidjt, food));
    type(MainC.sujjt, MainC.sujjt.getRowCount() - 1, 4, quantity);
  }

  /** A new sale in a new Prodejka window, with a row of count portions of the food with the code. */
  static JFrame sale(String code, String count) throws Exception {
    click(MainC.tbar2.prodej);
    JFrame p = frame(MainC.text(304));
    click(button(p, MainC.text(216)));
    sell(p, code, count);
    return p;
  }

  /** A row of count portions of the food with the code, typed into the Prodejka window p. */
  static void sell(JFrame p, String code, String count) throws Exception {
    edt(() -> field(p, MainC.text(221)).setText(count));
    key(field(p, MainC.text(219)), code, java.awt.event.KeyEvent.VK_ENTER);
  }

  /** A receipt row typed into the Prijemka window f: code, count and total price, each with Enter. */
  static void receive(JFrame f, String code, String count, String price) throws Exception {
    key(field(f, MainC.text(211)), code, java.awt.event.KeyEvent.VK_ENTER);
    key(field(f, MainC.text(213)), count, java.awt.event.KeyEvent.VK_ENTER);
    key(field(f, MainC.text(214)), price, java.awt.event.KeyEvent.VK_ENTER);
  }

  static void select(JTable t, int... rows) throws Exception {
    edt(() -> {
      t.clearSelection();
      for (int r : rows) t.addRowSelectionInterval(r, r);
    });
  }

  /** The view row whose column 0 holds the id. */
  static int row(JTable t, int id) {
    for (int r = 0; r < t.getRowCount(); r++)
      if (t.getValueAt(r, 0).toString().equals("" + id)) return r;
    return -1;
  }

  static void set(JTable t, Object value, int row, int col) throws Exception {
    edt(() -> t.setValueAt(value, row, col));
  }

  /** A file the program wrote, its numeric character references decoded and blanks folded. */
  static String read(String file) throws Exception {
    String s = new String(Files.readAllBytes(Paths.get(file)), java.nio.charset.Charset.defaultCharset());
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("&#(\\d+);").matcher(s);
    StringBuffer sb = new StringBuffer();
    while (m.find()) m.appendReplacement(sb, new String(Character.toChars(Integer.parseInt(m.group(1)))));
    m.appendTail(sb);
    return sb.toString().replaceAll("\\s+", " ");
  }
}
