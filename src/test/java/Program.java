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
