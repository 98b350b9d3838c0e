/*
 * Builds and runs a Swing window over two stores shared through MainC: the records of pro in an
 * upper table, and below it the rows of pror that belong to one of them, with a total of the rows'
 * cena values. Clicking an upper row, creating a record, or adding or deleting rows changes pror,
 * refreshes the table models and calls calcprice so the label matches. A new row's item comes from
 * a code typed into addf and looked up in MainC.jid, or from the selected row of MainC.jidjt when
 * that lookup fails. Two print actions fill a template read from a zip with the selected record
 * and its rows, then open an editable preview that can be written to a file or passed to a
 * command. The constructor lays out and shows the frame first, then calls initactions to attach
 * the listeners.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;

//- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
public class Prodejka {
    /**
     * Initial width and height of the main frame in pixels, used only by setSize in the
     * constructor.
     */
    int     x       =   750;
    int     y       =   400;

    JFrame mainf;
    Container cp;
    GridBagLayout gridbag = new GridBagLayout();
    /**
     * Reassigned with a fresh constraints object before each component is added to the grid.
     */
    GridBagConstraints c;

    /**
     * Appears on neither toolbar of this window.
     */
    JButton   add = new JButton( new ImageIcon("images/ok_star.gif"));
    JButton   prodej = new JButton( new ImageIcon("images/doklad.gif"));
    JButton   newprod = new JButton( new ImageIcon("images/book_big_add.gif"));
    JButton   delp = new JButton( new ImageIcon("images/book_big_del.gif"));
    JButton   delr = new JButton( new ImageIcon("images/book_del.gif"));
    /**
     * Rewritten by calcprice with the padded, formatted total; the literal here shows only until
     * the constructor's first calcprice call.
     */
    JLabel    suma = new JLabel( "   0.00 ");
    JTextField addf = new JTextField();
    /**
     * Quantity for the next added row; newrowaction resets it to "1" after each add, and PageUp or
     * PageDown in addf step it by one.
     */
    JTextField  countf = new JTextField("1");
    JTextField  filterf = new JTextField();
    JButton   filterb = new JButton( new ImageIcon("images/filter.gif"));
    /**
     * Starts the plain-text preview; print below starts the HTML preview, though both use the same
     * icon.
     */
    JButton   printt = new JButton( new ImageIcon("images/printer_mini.gif"));
    JButton   print = new JButton( new ImageIcon("images/printer_mini.gif"));
    /**
     * Added to MainC.mybar1 by the Enter handler when a typed code is not found, and removed again
     * by its own action, so it is shown only while a code is being picked.
     */
    JButton   addxx = new JButton( new ImageIcon("images/ok_star.gif"));

    // prodejky
    ProBook pro = MainC.pro;
    /**
     * Model over the pro records; after every change to pro the code calls reallocateIndexes and
     * then fireTableDataChanged on it, in that order, before the view is redrawn.
     */
    ProTable prot;
    JTable projt;
    JScrollPane protf;

    // prodejky rows
    ProrBook pror = MainC.pror;
    /**
     * Model over the rows currently held in pror; it is refreshed the same way as prot, after each
     * readall or addrec.
     */
    ProrTable1 prort;
    JTable prorjt;
    JScrollPane prortf;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    Prodejka(  ) {

        // the rows' table recomputes the total through it
        MainC.prodform = this;
        // texts
        filterf.setToolTipText(MainC.text(190));
        filterb.setToolTipText(MainC.text(191));
        newprod.setToolTipText(MainC.text(216));
        delp.setToolTipText(MainC.text(217));
        delr.setToolTipText(MainC.text(218));
        addf.setToolTipText(MainC.text(219));
        add.setToolTipText(MainC.text(220));
        countf.setToolTipText(MainC.text(221));
        suma.setToolTipText(MainC.text(222));
        printt.setToolTipText(MainC.text(223));
        print.setToolTipText(MainC.text(224));

        // table init
        prot = new ProTable();
        // The view has to exist before initheaders and the header mouse listener can be attached
        // to it.
        projt = new JTable(prot);
        protf = new JScrollPane(projt);
        prot.initheaders(projt);
        prot.addMouseListenerToHeaderInTable(projt);

        // table init
        prort = new ProrTable1();
        prorjt = new JTable(prort);
        // Stored in the shared MainC field so the rows view can be reached through MainC.
        MainC.prorjt = prorjt;
        prortf = new JScrollPane(prorjt);

        // frame
        Font tf = new Font("dialog", Font.BOLD, 15);
        // Title and every tooltip come from MainC.text by number.
        mainf = new JFrame(MainC.text(304));
        cp = mainf.getContentPane();
        cp.setLayout(gridbag);
        mainf.setIconImage(new ImageIcon("images/money.gif").getImage());
        mainf.setSize(x, y);

        // Toolbars
        JToolBar mybar1 = new JToolBar();
        // Left column: filter field and button, then the buttons to create and delete a record.
        mybar1.setOrientation( JToolBar.VERTICAL );
        mybar1.add(filterf);
        mybar1.add(filterb);
        mybar1.setFloatable(false);
        mybar1.add(newprod);
        mybar1.add(delp);

        // Preferred sizes 150x12 and 50x12 pixels; both fields use the bold 15-point dialog font
        // and right alignment, like the total label.
        addf.setPreferredSize(new Dimension(150,12));
        addf.setHorizontalAlignment(JTextField.RIGHT);
        addf.setFont(tf);
        countf.setPreferredSize(new Dimension(50,12));
        countf.setHorizontalAlignment(JTextField.RIGHT);
        countf.setFont(tf);
        suma.setFont(tf);
        // Dark green, fully opaque (alpha 255).
        suma.setForeground( new Color(20,100,20,255));

        // Toolbars
        JToolBar mybar = new JToolBar();
        // Bottom bar, in this order: delete row, code field, add, quantity, total, text print,
        // HTML print.
        mybar.setOrientation( JToolBar.HORIZONTAL );
        mybar.add(delr);
        mybar.add(addf);
        mybar.add(add);
        mybar.add(countf);
        mybar.add(suma);
        mybar.add(printt);
        mybar.add(print);
        mybar.setFloatable(false);

        // komponenty
        c = new GridBagConstraints(0, 0, 1, 1, 0, 0.4, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
        cp.add(mybar1, c);
        c = new GridBagConstraints(1, 0, 1, 1, 1, 0.4, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
        cp.add( protf, c);
        // The rows table spans both columns, under the toolbar and the upper table alike.
        c = new GridBagConstraints(0, 1, 2, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
        cp.add( prortf, c);
        prort.initheaders(prorjt);
        prort.addMouseListenerToHeaderInTable(prorjt);

        // weighty 0 keeps the bottom bar at its preferred height while HORIZONTAL fill stretches
        // it across both columns.
        c = new GridBagConstraints(0, 2, 2, 1, 1, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        cp.add( mybar, c);

        // Shows the total of whatever pror already holds before the frame appears.
        calcprice();
        mainf.show();
        // Listeners are attached only after the frame is shown.
        initactions();
    }
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    void     initactions( ){

        //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - add row by kod
        addf.addKeyListener(          new KeyListener() {
            public void keyTyped(KeyEvent e) {}
            public void keyReleased(KeyEvent e) {}
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER ) {
                    JidRec jr = MainC.jid.findcode(addf.getText(), MainC.jidorig);
                    if (jr == null) {
                        MainC.jidf.setText(addf.getText());     // ok -- go to jid ;
                        MainC.jidf.requestFocus();
                        MainC.mybar1.add(addxx);
                    } else {                                // confirm;
                        // newrowaction repeats the lookup itself, then clears addf and resets
                        // countf to "1".
                        countf.requestFocus();
                        newrowaction();
                    }
                }
                if (e.getKeyCode() == KeyEvent.VK_PAGE_UP ) {
                    // Whole numbers only: "3" becomes "4"; text such as "1.5" makes new Integer
                    // throw NumberFormatException, which nothing here catches. PageDown has no
                    // lower bound, so "1" goes to "0" and then "-1".
                    countf.setText(""+(new Integer(countf.getText()).intValue()+1));
                }
                if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN ) {
                    countf.setText(""+(new Integer(countf.getText()).intValue()-1));
                }
            }
        });
        addxx.addActionListener(          new ActionListener() {
            public void     actionPerformed(ActionEvent e) {
                // With no row selected, row 0 of MainC.jidjt is used; column 0 holds the id passed
                // to findid, whose kod is copied back into addf.
                int i = MainC.jidjt.getSelectedRow();
                if (i < 0 )     i = 0;
                int id = new Integer(MainC.jidjt.getValueAt(i, 0).toString()).intValue();
                addf.setText(MainC.jid.findid(id).kod);
                // Removing the button and repainting the bar restores MainC.mybar1 to how it was
                // before the Enter handler added the button.
                MainC.mybar1.remove(addxx);
                MainC.mybar1.repaint();
                addf.requestFocus();

            }
        });
        // Each button only delegates to the action method of the same purpose below.
        newprod.addActionListener(          new ActionListener() {	public void actionPerformed(ActionEvent e) { newprodaction();} });
        add.addActionListener(          new ActionListener() {	public void actionPerformed(ActionEvent e) { newrowaction();} });
        delr.addActionListener(          new ActionListener() {	public void actionPerformed(ActionEvent e) { delraction();} });
        delp.addActionListener(          new ActionListener() {	public void actionPerformed(ActionEvent e) { delpaction();} });
        filterb.addActionListener(          new ActionListener() {	public void actionPerformed(ActionEvent e) {  filteraction();} });
        print.addActionListener(          new ActionListener() {	public void actionPerformed(ActionEvent e) { printprodejkaaction();} });
        printt.addActionListener(          new ActionListener() {	public void actionPerformed(ActionEvent e) { printprodejkatextaction();} });

        // Only a mouse click loads rows; a selection changed some other way leaves pror as it was.
        projt.addMouseListener(new MouseListener(){
            public void mouseClicked(MouseEvent e){
                try {
                    int i = projt.getSelectedRow();
                    // Column 0 holds the record id; any exception on the way is printed and the
                    // click otherwise has no effect.
                    int id =  new Integer(projt.getValueAt(i, 0).toString()).intValue();
                    pror.readall(id);
                    prort.reallocateIndexes();
                    prort.fireTableDataChanged();
                    calcprice();
                } catch (Exception ex) {ex.printStackTrace();}
            }
            public void mousePressed(MouseEvent e){}
            public void mouseReleased(MouseEvent e){}
            public void mouseEntered(MouseEvent e){}
            public void mouseExited(MouseEvent e){}
        });
        filterf.addKeyListener(          new KeyListener() {
            public void keyTyped(KeyEvent e) {
            }
            public void keyReleased(KeyEvent e) {
            }
            public void keyPressed(KeyEvent e) {
                // Enter in the filter field does what the filter button does.
                if (e.getKeyCode() == KeyEvent.VK_ENTER )    filteraction();
            }
        });
    }
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    JFrame mainfprod = null;


    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    void     newprodaction( ) {
        // The new record is expected to appear as the last row, which is then added to the
        // selection.
        MainC.pro.addgenrec( null, projt, prot);
        projt.addRowSelectionInterval( projt.getRowCount()-1, projt.getRowCount()-1 );
        prot.reallocateIndexes();
        prot.fireTableDataChanged();

        // Loads the rows of the record countmaxrec returns and refreshes the rows table and the
        // total, so the lower table follows that record.
        pror.readall(MainC.pro.countmaxrec().id );
        prort.reallocateIndexes();
        prort.fireTableDataChanged();
        calcprice();
    }
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    void     newrowaction( ) {
        JidBook j = MainC.jid;
        int prodid;
        // The target record is the selected upper row's id from column 0, or with nothing selected
        // the record countmaxrec returns.
        int iy = projt.getSelectedRow();
        if ( iy < 0 ) {
            prodid =  MainC.pro.countmaxrec().id;
        } else {
            prodid =  new Integer(projt.getValueAt(iy, 0).toString()).intValue();;
        }
        int ix = 0;
        double cena = 0;
        // An id of 0 means the code was not found. The code is looked up as the Enter handler does,
        // ignoring case, in the full food book, taking its id and sale price prodc.
        JidRec jr = j.findcode(addf.getText(), MainC.jidorig);
        if (jr != null) {
            ix = jr.id;
            cena = jr.prodc;
        }
        // Fallback when the code was not found: with a MainC.jidjt row selected, its column 0
        // gives the id and column 5 the price, e.g. row 3 selected gives the id and price shown in
        // that row.
        if (ix == 0 ) {
            int iz = MainC.jidjt.getSelectedRow();
            if ( iz >= 0 )  ix =  new Integer(MainC.jidjt.getValueAt(iz, 0).toString()).intValue();;
            if ( iz >= 0 )  cena = new Double(MainC.jidjt.getValueAt(iz, 5).toString()).doubleValue();
            // With no fallback row, a dialog shows MainC.text(235) followed by the typed code; ix
            // stays 0, nothing is added and addf keeps its text.
            if ( iz < 0 ) {
                MainC.dialog(420, 50, MainC.text(235) + addf.getText(), null, null, "", MainC.text(234), "images/ok_sm.gif",  "images/star.gif", null);
            }
        }
        if (ix != 0 ) {
            // The quantity text passes through MainC.separ before parsing; text Double cannot
            // parse throws NumberFormatException here, before any row is added.
            double mnoz = new Double( MainC.separ( countf.getText() ) ).doubleValue();
            pror.addrec( prodid, ix, mnoz, cena, prorjt, prort );
            prort.reallocateIndexes();
            prort.fireTableDataChanged();
            // Resets the inputs for the next item only after a row was actually added.
            countf.setText("1");
            addf.setText("");
        }
        // Runs on every call, so the total is refreshed even when nothing was added.
        calcprice();

        if (MainC.vydejkaauto() && ix != 0) {

            // Passes the index of the last row in pror, which after the add is the new row,
            // together with the receipt's date.
            new Vydejka( pror.size()-1, pror, MainC.pro.findid(prodid).datum);
        }
    }
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    void     delraction( ) {
        // The pror field was read from MainC.pror when this object was built, so both name the
        // same store unless MainC.pror is later replaced; delrec receives the view and model to
        // act on.
        MainC.pror.delrec( prorjt, prort );
        calcprice();
    }
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    void     delpaction( ) {

        // Nothing is deleted unless the yes/no dialog returns true; the table refresh below still
        // runs either way.
        boolean ansv = MainC.yndialog(350, 72, MainC.text(326), MainC.text(327), null, MainC.text(328), MainC.text(335), MainC.text(336), "images/ok_sm.gif",  "images/no_sm.gif", "images/star.gif", null);
        if (ansv) {
            int im = projt.getSelectedRow();
            // With no row selected, or an id that findid cannot resolve, the method returns before
            // refreshing anything.
            if (im < 0) return;
            // Column 0 is cast directly to Integer here, whereas other handlers parse its
            // toString.
            ProRec   prod = pro.findid(((Integer)projt.getValueAt(im, 0)).intValue());

            if (prod == null) return;

            // Records tied to this id are removed from MainC.vyd and MainC.pror first, then the
            // record itself from pro together with MainC.proorig.
            MainC.vyd.delprod(prod.id);
            MainC.pror.delprod(prod.id);
            MainC.pro.delrec(projt, prot, MainC.proorig);
        }
        prot.reallocateIndexes();
        prot.fireTableDataChanged();
        prort.reallocateIndexes();
        prort.fireTableDataChanged();
        calcprice();
    }
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    public void     calcprice() {
        // Sums cena over every row now held in MainC.pror, the rows last loaded by readall, e.g.
        // rows of 12.50 and 7.50 give 20.00; no rows gives 0. The result is formatted by
        // MainC.numero and padded with three spaces before and one after.
        double price = 0;
        for (int i=0;i<MainC.pror.size();i++) {
            price = price + MainC.pror.get(i).cena;
        }
        suma.setText ("   "+ MainC.numero(price) + " ");
        suma.repaint();
    }
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    void     filteraction( ) {
        // Hands the filter text and the model to pro.filter; pror and the total are left
        // unchanged.
        pro.filter(prot, filterf.getText());
    }
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    void     printprodejkaaction( ){
        // These locals shadow the fields x, y, mainf and cp, so each preview gets its own 700x550
        // frame and the main window's fields stay untouched.
        int x = 700;
        int y = 550 ;

        JFrame mainf = new JFrame(MainC.text(66));
        Container cp = mainf.getContentPane();
        String htmls = new String();
        JScrollPane maints;
        // Zip name, name of the template inside it, and name of the file the preview is written
        // to, all taken from MainC.text.
        String zipname = MainC.text(50);
        String fname = MainC.text(67);
        String oname = MainC.text(52);
        JButton print = new JButton(MainC.text(53), new ImageIcon("images/printer.gif"));
        JButton fprint = new JButton(MainC.text(54), new ImageIcon("images/printer_file.gif"));

        try {
            // If reading fails, the trace is printed and htmls stays empty; split then yields one
            // part and taking the next part throws.
            htmls = MainC.readfromzip( zipname, fname);
        } catch (IOException e) { e.printStackTrace();}

        print.setToolTipText(MainC.text(55));
        fprint.setToolTipText(MainC.text(56) + MainC.pwd() + "\\" + oname);


        // parse
        int rows = 0;
        // The template is cut at the marker MainC.text(57) and values are inserted between
        // consecutive parts: part 0, then the number and date, then seven parts per row, then six
        // parts for the totals, sixteen parts in all.
        String[] htmls1 = htmls.split(MainC.text(57));
        int idx = 0;
        htmls = htmls1[idx++];

        int prod = projt.getSelectedRow();
        // With no upper row selected, the method returns before the frame is shown.
        if (prod < 0 ) return;
        prod =  ((Number)projt.getValueAt(prod, 0)).intValue();
        ProRec prodr = pro.findid( prod, MainC.proorig );
        // the rows of the selected receipt, however it was selected
        pror.readall(prod);
        prort.reallocateIndexes();
        prort.fireTableDataChanged();

        htmls = htmls + prodr.cislo + htmls1[idx++];
        htmls = htmls + prodr.datum.deur() + htmls1[idx++];

        if (prodr.odbid !=0 ) MainC.dod.findid(prodr.odbid, MainC.dodorig);
        double soucet = 0;
        // The rows printed are those of the selected receipt, loaded above.
        for (int rowix = 0; rowix < pror.size(); rowix++){
            ProrRec row = pror.get(rowix);
            // Each row's kod and nazev come from the item found by row.jidid in MainC.jidorig.
            JidRec jid = MainC.jid.findid(row.jidid, MainC.jidorig);
            double cena = 0;
            soucet = soucet + row.cena;
            // row.cena is the line total and the unit price is derived from it, e.g. 30 for
            // quantity 3 gives 10; a zero quantity leaves the unit price at 0 rather than
            // dividing.
            if (row.mnoz != 0.0) cena = row.cena/row.mnoz;
            htmls = htmls + htmls1[idx++];
            {
                htmls = htmls + jid.kod + htmls1[idx++];
                htmls = htmls + jid.nazev + htmls1[idx++];
                htmls = htmls + MainC.text(68) + htmls1[idx++];

                htmls = htmls + MainC.numero(row.mnoz) + htmls1[idx++];
                htmls = htmls + MainC.numero(cena) + htmls1[idx++];
                htmls = htmls + MainC.numero(row.cena) + htmls1[idx++];
                // Steps back over the seven parts just used, so every row is written with the same
                // seven parts, e.g. parts 3 to 9 each time.
                idx = idx -7;
            }
            rows++;
        }

        // Moves past the row parts once, whatever the row count; with zero rows idx goes from 3 to
        // 10 as well.
        idx = idx + 7;
        // soucty
        {
            htmls = htmls + htmls1[idx++];
            // MainC.text(58) is repeated rows*2+3 times, e.g. seven times for two rows.
            for (int rowix=0; rowix < rows*2 + 3 ; rowix++ ) {
                htmls = htmls + MainC.text(58);
            }
            htmls = htmls + htmls1[idx++];
            htmls = htmls + MainC.text(62) + htmls1[idx++];
            htmls = htmls + MainC.numero(soucet) + htmls1[idx++];
            htmls = htmls +  MainC.text(58);
            htmls = htmls +  MainC.text(58);
            htmls = htmls + htmls1[idx++];
            // place holder;
            htmls = htmls + MainC.param[8].split("=",2)[1] + htmls1[idx++];

        }
        //endparse

        // Each preview keeps its own pane, which its buttons print.
        final JEditorPane editorPane=      new JEditorPane("text/html",htmls);
        // Editable, so changes made in the preview are what both buttons write out.
        editorPane.setEditable(true);
        maints =  new JScrollPane(editorPane);
        editorPane.setCaretPosition(0);
        mainf.setSize(x, y);
        GridBagLayout gridbag = new GridBagLayout();
        cp.setLayout(gridbag);
        mainf.setIconImage(new ImageIcon("images/doklad.gif").getImage());
        GridBagConstraints c;
        // The pane spans both columns and takes all extra space; the two buttons share the bottom
        // row equally.
        c = new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
        cp.add(maints, c);
        c = new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        cp.add(print, c);
        c = new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        cp.add(fprint, c);

        mainf.show();

        print.addActionListener(          new ActionListener() {
            public void     actionPerformed(ActionEvent e) {
                try {
                    // The target directory comes from MainC.param[1]: the piece after its first
                    // "=", split on ";", third field, first character dropped, e.g. "k=p;q;xdir/"
                    // gives "dir/" plus oname.
                    BufferedWriter fw = new BufferedWriter(new FileWriter(MainC.param[1].split("=")[1].split(";")[2].substring(1)+oname)) ;
                    fw.write(new String( editorPane.getText()));
                    fw.close();
                    Runtime ggg = Runtime.getRuntime();
                    // The command is MainC.commandstr() with oname appended, run through
                    // Runtime.exec without waiting for it.
                    ggg.exec(MainC.commandstr()+oname);
                } catch (IOException e1) {e1.printStackTrace(); }
            }
        });
        fprint.addActionListener(          new ActionListener() {
            public void     actionPerformed(ActionEvent e) {
                try {
                    // Writes to oname relative to the working directory, the place the fprint
                    // tooltip shows through MainC.pwd().
                    BufferedWriter fw = new BufferedWriter(new FileWriter(oname)) ;
                    fw.write(new String( editorPane.getText()));
                    fw.close();
                } catch (IOException e1) {e1.printStackTrace(); }
            }
        });
    }
    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    void     printprodejkatextaction( ) {
        // Same flow as the HTML preview, with its own template MainC.text(69) and output name
        // MainC.text(70), producing plain text.
        int x = 700;
        int y = 550 ;

        JFrame mainf = new JFrame(MainC.text(66));
        Container cp = mainf.getContentPane();
        String htmls = new String();
        JScrollPane maints;
        String zipname = MainC.text(50);
        String fname = MainC.text(69);
        String oname = MainC.text(70);
        JButton print = new JButton(MainC.text(53), new ImageIcon("images/printer.gif"));
        JButton fprint = new JButton(MainC.text(54), new ImageIcon("images/printer_file.gif"));

        try {
            htmls = MainC.readfromzip( zipname, fname);
        } catch (IOException e) { e.printStackTrace();}

        print.setToolTipText(MainC.text(55));
        fprint.setToolTipText(MainC.text(56) + MainC.pwd() + "\\" + oname);


        // parse
        int rows = 0;
        // Here the template has fourteen parts: part 0, two for number and date, seven per row,
        // four for the totals.
        String[] htmls1 = htmls.split(MainC.text(57));
        int idx = 0;
        htmls = htmls1[idx++];

        int prod = projt.getSelectedRow();
        if (prod < 0 ) return;
        prod =  ((Number)projt.getValueAt(prod, 0)).intValue();
        ProRec prodr = pro.findid( prod, MainC.proorig );
        // the rows of the selected receipt, however it was selected
        pror.readall(prod);
        prort.reallocateIndexes();
        prort.fireTableDataChanged();

        htmls = htmls + prodr.cislo + htmls1[idx++];
        htmls = htmls + prodr.datum.deur() + htmls1[idx++];

        if (prodr.odbid !=0 ) MainC.dod.findid(prodr.odbid, MainC.dodorig);
        double soucet = 0;
        for (int rowix = 0; rowix < pror.size(); rowix++){
            ProrRec row = pror.get(rowix);
            JidRec jid = MainC.jid.findid(row.jidid, MainC.jidorig);
            double cena = 0;
            soucet = soucet + row.cena;
            if (row.mnoz != 0.0) cena = row.cena/row.mnoz;
            htmls = htmls + htmls1[idx++];
            {
                // Each value is formatted by MainC.fstr with its own numeric arguments per column,
                // e.g. 6 for kod and 30 for nazev; the Courier New font set below is monospaced,
                // so the columns line up.
                htmls = htmls + MainC.fstr(jid.kod, true, 6, 0, null ) + htmls1[idx++];
                htmls = htmls + MainC.fstr(jid.nazev, false, 30, 0, null ) + htmls1[idx++];
                // This slot gets no value, unlike the HTML version, but still consumes a part so
                // each row uses seven.
                htmls = htmls  + htmls1[idx++];

                htmls = htmls + MainC.fstr(null, true, 12, 2, row.mnoz ) + htmls1[idx++];
                htmls = htmls + MainC.fstr(null, true, 9, 2, cena ) + htmls1[idx++];
                htmls = htmls + MainC.fstr(null, true, 12, 2, row.cena ) + htmls1[idx++];
                idx = idx -7;
            }
            rows++;
        }

        idx = idx + 7;
        // soucty
        {
            htmls = htmls + htmls1[idx++];
            // Part 11 is followed by a fixed run of thirteen dots before the total.
            htmls = htmls + htmls1[idx++] + ".............";
            htmls = htmls + MainC.fstr(null, true, 14, 2, soucet ) + htmls1[idx++];
            // end lines
            String[] endlines = MainC.param[8].split("=",2)[1].split("(?i)"+MainC.text(58));
            for (int rowix=0; rowix < endlines.length; rowix++) {
                htmls = htmls + endlines[rowix];
                if (rowix < endlines.length-1) htmls = htmls +"\n";
            }
            htmls = htmls + htmls1[idx++];

        }
        //endparse
        final JEditorPane editorPane=      new JEditorPane("text/plain",htmls);
        // A monospaced font keeps the padded columns aligned in the preview.
        Font tf = new Font("Courier New", Font.PLAIN, 12);
        editorPane.setFont(tf);
        editorPane.setEditable(true);
        maints =  new JScrollPane(editorPane);
        editorPane.setCaretPosition(0);
        mainf.setSize(x, y);
        GridBagLayout gridbag = new GridBagLayout();
        cp.setLayout(gridbag);
        mainf.setIconImage(new ImageIcon("images/doklad.gif").getImage());
        GridBagConstraints c;
        c = new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
        cp.add(maints, c);
        c = new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        cp.add(print, c);
        c = new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        cp.add(fprint, c);

        mainf.show();

        print.addActionListener(          new ActionListener() {
            public void     actionPerformed(ActionEvent e) {
                try {
                    BufferedWriter fw = new BufferedWriter(new FileWriter(MainC.param[1].split("=")[1].split(";")[2].substring(1)+oname)) ;
                    fw.write(new String( editorPane.getText()));
                    fw.close();
                    Runtime ggg = Runtime.getRuntime();
                    // Writes the same directory-prefixed file as the HTML action, but runs the
                    // command held in MainC.param[9], the piece after its first "=", with nothing
                    // appended.
                    ggg.exec(MainC.param[9].split("=")[1]);
                } catch (IOException e1) {e1.printStackTrace(); }
            }
        });
        fprint.addActionListener(          new ActionListener() {
            public void     actionPerformed(ActionEvent e) {
                try {
                    // Like the HTML preview, writes to oname in the working directory.
                    BufferedWriter fw = new BufferedWriter(new FileWriter(oname)) ;
                    fw.write(new String( editorPane.getText()));
                    fw.close();
                } catch (IOException e1) {e1.printStackTrace(); }
            }
        });
    }
}  // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
