/*
 * Counts program starts in the file data/z.zip, which holds one integer as text. All work happens
 * in the constructor: it unhides the file with the Windows attrib command, reads and increments
 * the count, prints it, writes it back and hides the file again. Once the count passes resetcount,
 * upominka shows a modal reminder with a countdown that grows by half a second for every extra
 * start. If the dialog's text then contains resetstr, reset2 writes -10000 as the count. A missing
 * file is recreated with a count of 1.
 */
import java.awt.Container;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class Running333 extends Thread {
    BufferedReader in;
    BufferedWriter out;
    String fname = "data/z.zip";
    int runs;
    String resetstr = "reset_code_placeholder";
    int resetcount = 100;

    public Running333() {
        try {
            Runtime ggg = Runtime.getRuntime();
            ggg.exec("attrib " + fname + " -h");
            // Runtime.exec does not wait for attrib to finish, so the one-second pause gives it
            // time before the file is opened.
            Thread.sleep(1000l);
            in = new BufferedReader(new FileReader(fname));
            String ax = in.readLine();
            in.close();
            // An empty or non-numeric first line makes valueOf throw NumberFormatException, which
            // none of the catch blocks below handles.
            runs = Integer.valueOf(ax).intValue();
            runs++;
            System.out.println(MainC.text(306) + runs + "x");
            out = new BufferedWriter(new FileWriter(fname));
            ax = new String("" + runs + "\n");
            out.write(ax);
            out.close();
            if (runs > resetcount)
                upominka();
            ggg = Runtime.getRuntime();
            ggg.exec("attrib " + fname + " +h");

        }
        catch (FileNotFoundException e) {
            // When the file is missing, it is created with a count of 1. The attrib +h step is
            // skipped on this path, so the new file is not hidden.
            reset();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    void reset() {
        try {
            out = new BufferedWriter(new FileWriter(fname));
            String ax = new String("1\n");
            out.write(ax);
            out.close();
        }
        catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    void reset2() {
        try {
            out = new BufferedWriter(new FileWriter(fname));
            // With -10000 stored, it takes 10101 more starts before the count exceeds resetcount
            // again.
            String ax = new String("-10000\n");
            out.write(ax);
            out.close();
        }
        catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    void upominka() {

        int x = 400, y = 250, per = resetcount;
        JFrame fra = new JFrame();
        final JDialog upom = new JDialog(fra);
        final String txt =
            "Program restaurant jste si pustili již " + runs + "x\n\n" +
            "Měli by jste jej zaregistrovat\n" + "jak je uvedeno v nápovědě.\n\n" +
            "Uveďte prosím i svůj mail, popřípadě\n" + "jiný kontakt a já Vám poradím, jak se zbavit\n" +
            "této nepříjemné zprávy ....\nDěkuji\n\nVáš autor";
        upom.setTitle("Upomínka");
        upom.setSize(x, y);
        upom.setModal(true);
        // The close button does nothing, so the dialog stays until the countdown ends.
        upom.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        fra.setIconImage(new ImageIcon("images/lock.gif").getImage());
        Container cp = upom.getContentPane();
        JTextArea aa = new JTextArea(txt);
        aa.setLineWrap(true);
        cp.add(aa, "Center");

        String mess = "Tato zpráva zmizí za ... ";
        String mess1 = " vteřin.";
        // l is how many starts past resetcount this one is. The loop below waits l times 500 ms,
        // so the label shows l/2 seconds. For example, runs 110 gives l 10, and the label counts
        // 5, 4, 4, 3 and so on over five seconds.
        int l = runs - per;
        final JLabel lab = new JLabel(mess + l / 2 + mess1);
        cp.add(lab, "South");
        // The dialog is shown on the event thread while this thread keeps running the countdown
        // loop.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                upom.setFocusCycleRoot(true);
                upom.show();
            }
        });

        for (int i = 0; i < l; i++) {
            int i1 = l - i;
            lab.setText(mess + i1 / 2 + mess1);
            upom.repaint();
            try {
                sleep(500l);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The text area is editable, so anything the user typed into it during the countdown is
        // checked for the reset string.
        String out = aa.getText();
        if (out.indexOf(resetstr) >= 0) {
            System.out.println("Bingo");
            reset2();
        }
        upom.dispose();

    }

}
