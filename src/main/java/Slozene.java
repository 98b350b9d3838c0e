/*
 * Opens a window with a filterable SurTable1 table of a SurBook1 list above the shared MainC.slst
 * table. Toolbars on the left hold the filter field and button, and add and delete buttons.
 * Clicking a row in the upper table rebuilds the shared MainC.sls list from that selection and
 * refreshes the lower table. Add uses the upper table's selection, and delete works on the lower
 * table. The upper JTable is also published as MainC.surjt1 for use elsewhere.
 */
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;

public class Slozene {
    int x = 550;
    int y = 400;
    JFrame mainf;
    Container cp;
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c;
    JButton addz = new JButton(new ImageIcon("images/book_big_add.gif"));
    JButton delz = new JButton(new ImageIcon("images/book_big_del.gif"));
    JButton filtert = new JButton(new ImageIcon("images/filter.gif"));

    /**
     * Static, so every window of this class shares the same filter field.
     */
    static JTextField filterf = new JTextField("");
    SurBook1 sur = new SurBook1();
    SurTable1 surt;
    JTable surjt;
    JScrollPane surtf;

    public Slozene() {
        mainf = new JFrame(MainC.text(303));
        cp = mainf.getContentPane();
        mainf.setIconImage(new ImageIcon("images/stavy.gif").getImage());
        mainf.setSize(x, y);
        cp.setLayout(gridbag);

        JToolBar mybar = new JToolBar();
        mybar.setOrientation(JToolBar.VERTICAL);
        mybar.add(filterf);
        mybar.add(filtert);
        mybar.setFloatable(false);
        filterf.setToolTipText(MainC.text(144));
        filtert.setToolTipText(MainC.text(145));
        JToolBar mybar1 = new JToolBar();
        mybar1.setOrientation(JToolBar.VERTICAL);
        mybar1.add(addz);
        mybar1.add(delz);
        mybar1.setFloatable(false);
        // The book must be loaded before the table model is built, because the model sizes its
        // index from the book.
        sur.readall();
        surt = new SurTable1(sur);

        surjt = new JTable(surt);
        MainC.surjt1 = surjt;
        surtf = new JScrollPane(surjt);


        addz.setToolTipText(MainC.text(157));
        delz.setToolTipText(MainC.text(158));

        c = new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
                                   new Insets(0, 0, 0, 0), 0, 0);
        cp.add(mybar, c);

        // The table's 0.8 row weight has no effect, because GridBagLayout takes the largest weight
        // in a row and the toolbar in that row has 1.0. Both rows therefore share extra height
        // equally, and weightx 0 on the toolbars gives all extra width to the tables.
        c = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.8, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                   new Insets(0, 0, 0, 0), 0, 0);
        cp.add(surtf, c);
        surt.initheaders(surjt);
        surt.addMouseListenerToHeaderInTable(surjt);

        c = new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
                                   new Insets(0, 0, 0, 0), 0, 0);
        cp.add(mybar1, c);

        c = new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                   new Insets(0, 0, 0, 0), 0, 0);
        // The lower table's scroll pane and model are shared objects owned by MainC, not created
        // here.
        cp.add(MainC.slstf, c);
        MainC.slst.initheaders(MainC.slsjt);

        mainf.show();

        filtert.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // After filtering, the row index has to be rebuilt before the change event, or the
                // table would read rows by outdated indexes.
                sur.filter1(filterf.getText());
                surt.reallocateIndexes();
                surt.fireTableDataChanged();
            }
        });

        addz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MainC.sls.addrec(surjt);
            }
        });

        delz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MainC.sls.delrec(MainC.slsjt, MainC.slst);
            }
        });

        surjt.addMouseListener(new MouseListener() {
            public void mouseClicked(MouseEvent e) {
                try {
                    SlsBook1 sls1;
                    // The shared list is reset to the unfiltered MainC.slsorig before the new book
                    // reads the rows for the clicked selection of surjt. The new book's list then
                    // replaces the shared one, and the lower table's index is rebuilt. Any
                    // exception is only printed, so a failure can leave the shared list at
                    // MainC.slsorig.
                    MainC.sls.mainlist = MainC.slsorig;
                    sls1 = new SlsBook1();
                    sls1.readall(surjt);
                    MainC.sls.mainlist = sls1.mainlist;
                    MainC.slst.reallocateIndexes();
                    MainC.slst.fireTableDataChanged();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            public void mousePressed(MouseEvent e) {

            }

            public void mouseReleased(MouseEvent e) {

            }

            public void mouseEntered(MouseEvent e) {

            }

            public void mouseExited(MouseEvent e) {

            }
        });
        filterf.addKeyListener(new KeyListener() {

            public void keyTyped(KeyEvent e) {

            }

            public void keyPressed(KeyEvent e) {
                // Enter in the filter field runs the same filter and refresh as the filter button.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    sur.filter1(filterf.getText());
                    surt.reallocateIndexes();
                    surt.fireTableDataChanged();

                }
            }

            public void keyReleased(KeyEvent e) {

            }
        });

    }


}
