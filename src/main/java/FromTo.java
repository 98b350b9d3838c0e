import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Window for a period: the "from" date on the left, the "to" date on the right, as d-m-yyyy text,
 * starting from the current period MainC.staa.f. The caller adds its own listener to nastavit and
 * reads the period with fromto().
 */
public class FromTo {
  int x = 520, y = 130;
  JFrame fra = new JFrame(MainC.text(281));
  JTextField fromf = new JTextField();
  JTextField tof = new JTextField();
  JButton lastmonth = new JButton(MainC.text(318));
  JButton yearstart = new JButton(MainC.text(319));
  JButton monthstart = new JButton(MainC.text(320));
  JButton close = new JButton(MainC.text(321));
  JButton nastavit = new JButton(MainC.text(322));

  public FromTo() {
    int[] f = MainC.staa.f;
    fromf.setText(new MyDate(f[0], f[1], f[2]).deur());
    tof.setText(new MyDate(f[3], f[4], f[5]).deur());
    Container cp = fra.getContentPane();
    cp.setLayout(new GridBagLayout());
    fra.setIconImage(new ImageIcon("images/stavy.gif").getImage());
    fra.setSize(x, y);
    add(cp, new JLabel(MainC.text(316)), 0, 0);
    add(cp, fromf, 1, 0);
    add(cp, new JLabel(MainC.text(317)), 2, 0);
    add(cp, tof, 3, 0);
    add(cp, lastmonth, 0, 1);
    add(cp, yearstart, 1, 1);
    add(cp, monthstart, 2, 1);
    add(cp, close, 0, 2);
    add(cp, nastavit, 3, 2);
    lastmonth.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        preset(new MyDate(cal.getTime()));
      }
    });
    yearstart.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MyDate now = new MyDate();
        preset(new MyDate(1, 1, now.YEAR));
      }
    });
    monthstart.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MyDate now = new MyDate();
        preset(new MyDate(1, now.MONTH, now.YEAR));
      }
    });
    close.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fra.dispose();
      }
    });
    fra.show();
  }

  void add(Container cp, java.awt.Component comp, int gx, int gy) {
    cp.add(comp, new GridBagConstraints(gx, gy, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                        new Insets(2, 2, 2, 2), 0, 0));
  }

  /** The period from the given day up to today. */
  void preset(MyDate from) {
    fromf.setText(from.deur());
    tof.setText(new MyDate().deur());
  }

  /** {day, month, year from; day, month, year to}, a new array at each call. */
  public int[] fromto() {
    MyDate from = new MyDate();
    MyDate to = new MyDate();
    from.set(fromf.getText().trim());
    to.set(tof.getText().trim());
    return new int[] {from.DAY, from.MONTH, from.YEAR, to.DAY, to.MONTH, to.YEAR};
  }
}
