/*
 * Builds and runs a Swing window for receipts: a header table (pri) and a dod table across the
 * top, the item rows of the selected header (prr) below them, and a toolbar of fields for entering
 * a new item. The three table models wrap the shared book objects from MainC, so filtering and
 * swapping lists here changes what other code sees through MainC.pri, MainC.prr and MainC.dod.
 * Selecting or creating a header calls showrows, which narrows prr to that header's rows. The
 * entry fields chain by Enter from item code to quantity to price, and a row is appended through
 * addrow. uloz folds item rows into MainC.sta quantities and averaged unit prices or reverses
 * that, and prijemkatisk fills an HTML template to preview, print or save the selected receipt.
 */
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
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;

  public class Prijemka{

     /**
      * Width and height of the main window in pixels, applied in initg.
      */
     int x=750;
     int y=400;
     JFrame mainf;
     Container cp;
     GridBagLayout gridbag=new GridBagLayout();
     GridBagConstraints c;


     // prijemky
     PriBook pri=MainC.pri;
     PriTable prit;
     JTable prijt;
     JScrollPane pritf;

     // prijemky prehled zbozi
     PrrBook prr=MainC.prr;
     PrrTable1 prrt;
     JTable prrjt;
     JScrollPane prrtf;

     // dodavatele
     DodBook dod=MainC.dod;
     /**
      * Shared with MainC.dod; the filterfd field and its button filter it.
      */
     DodTable1 dodt;
     JTable dodjt;
     JScrollPane dodtf;

      JButton addh=new JButton((new ImageIcon("images/book_big_add.gif")));
      JButton delh=new JButton((new ImageIcon("images/book_big_del.gif")));
      JButton addd=new JButton((new ImageIcon("images/book_big_add.gif")));
      JButton deld=new JButton((new ImageIcon("images/book_big_del.gif")));
      JButton save=new JButton((new ImageIcon("images/save.gif")));
      JButton unsave=new JButton((new ImageIcon("images/unsave.gif")));
      JButton filtert=new JButton((new ImageIcon("images/filter.gif")));
      JTextField filterf=new JTextField("");
      JButton filtertd=new JButton((new ImageIcon("images/filter.gif")));
      JTextField filterfd=new JTextField("");
      JButton add=new JButton((new ImageIcon("images/ok_star.gif")));
      JButton addxx=new JButton((new ImageIcon("images/ok_star.gif")));
      JButton addz=new JButton((new ImageIcon("images/doklad_new.gif")));
      JButton delz=new JButton((new ImageIcon("images/doklad_del.gif")));
      JButton print=new JButton((new ImageIcon("images/printer_mini.gif")));
      /**
       * Entry fields for item code, quantity (starting at 1), row total price and unit price;
       * pricef and priceuf start at "0" because a zero total is what makes Enter in pricef move on
       * to the unit price field.
       */
      JTextField addf=new JTextField();
      JTextField countf=new JTextField("1");
      JTextField pricef=new JTextField("0");
      JTextField priceuf=new JTextField("0");

     /**
      * Each table model gets its JTable and scroll pane before initg, because initg lays out the
      * scroll panes and calls initheaders on the JTables; initact then attaches listeners and
      * shows the frame, so this order of calls matters.
      */
     Prijemka(){

       prit=new PriTable();
       prijt=new JTable(prit);
       pritf=new JScrollPane(prijt);
       // prijemky
       prrt=new PrrTable1();
       prrjt=new JTable(prrt);
       prrtf=new JScrollPane(prrjt);
       // Published so other code can reach the item row table through MainC.
       MainC.prrjt=prrjt;

       // dodavatele
       dodt=new DodTable1();
       dodjt=new JTable(dodt);
       dodtf=new JScrollPane(dodjt);

       initg();
       initact();
     } // constructor



     /**
      * Lays out a three-row GridBag: header toolbar, header table, dod toolbar and dod table
      * across the top, the item rows spanning all four columns in the middle, and the entry
      * toolbar along the bottom.
      */
     void initg(){
       JToolBar mybar=new JToolBar();
       mybar.setOrientation(mybar.VERTICAL);
       mybar.add(addh);
       mybar.add(delh);
       mybar.add(filterf);
       mybar.add(filtert);
       mybar.setFloatable(false);

       Font tf=new Font("dialog",Font.BOLD,15);
       // prijemka area
       // adf field
       addf.setPreferredSize(new Dimension(150,12));
       addf.setHorizontalAlignment( JTextField.RIGHT );
       addf.setFont(tf);
       // countf field
       countf.setPreferredSize(new Dimension(50,12));
       countf.setHorizontalAlignment( JTextField.RIGHT );
       countf.setFont(tf);
       // pricef field
       pricef.setPreferredSize(new Dimension(50,12));
       pricef.setHorizontalAlignment( JTextField.RIGHT );
       pricef.setFont(tf);
       // priceuf field
       priceuf.setPreferredSize(new Dimension(50,12));
       priceuf.setHorizontalAlignment( JTextField.RIGHT );
       priceuf.setFont(tf);

       // tooltips
       addh.setToolTipText(MainC.text(186));
       delh.setToolTipText(MainC.text(187));
       addd.setToolTipText(MainC.text(188));
       deld.setToolTipText(MainC.text(189));
       filterf.setToolTipText(MainC.text(190));
       filtert.setToolTipText(MainC.text(191));
       filterfd.setToolTipText(MainC.text(192));
       filtertd.setToolTipText(MainC.text(193));
       addxx.setToolTipText(MainC.text(254));
       // prijemka area
       JToolBar mybar1=new JToolBar();
       mybar1.setOrientation(mybar1.HORIZONTAL);
       mybar1.add(addz);
       mybar1.add(delz);
       mybar1.add(addf);
       mybar1.add(add);
       mybar1.add(countf);
       mybar1.add(pricef);
       mybar1.add(priceuf);
       mybar1.add(print);
       // tool tips
       addz.setToolTipText(MainC.text(209));
       delz.setToolTipText(MainC.text(210));
       addf.setToolTipText(MainC.text(211));
       add.setToolTipText(MainC.text(212));
       countf.setToolTipText(MainC.text(213));
       pricef.setToolTipText(MainC.text(214));
       priceuf.setToolTipText(MainC.text(325));
       print.setToolTipText(MainC.text(215));
       mybar1.setFloatable(false);

       // dodavatele area
       JToolBar mybar2=new JToolBar();
       mybar2.setOrientation(mybar2.VERTICAL);
       mybar2.add(addd);
       mybar2.add(deld);
       mybar2.add(filterfd);
       mybar2.add(filtertd);

       mybar2.setFloatable(false);
       // HLAVNI
       mainf=new JFrame(MainC.text(280));
       cp=mainf.getContentPane();
       cp.setLayout(gridbag);
       mainf.setIconImage(new ImageIcon("images/doklad.gif").getImage());
       mainf.setSize(x,y);
       // books area
       c=new GridBagConstraints(0,0,  // x,y
                            1,1, // width,height
                            0.0,0.5,      // weight
                           GridBagConstraints.NORTH, // align
                           GridBagConstraints.NONE,   // fill
                           new Insets(0,0,0,0), // external padding
                           0,0);    // internal padding
       cp.add(mybar,c);
       // Only the two tables carry horizontal weight (0.6 here and 1.0 for the dod table), so
       // extra width is split between them roughly 0.6 to 1.0 while both toolbars keep their
       // preferred width.
       c=new GridBagConstraints(1,0,  // x,y
                            1,1, // width,height
                            0.6,0.5,      // weight
                           GridBagConstraints.CENTER, // align
                           GridBagConstraints.BOTH,   // fill
                           new Insets(0,0,0,0), // external padding
                           0,0);    // internal padding
       cp.add(pritf,c);
       // initheaders
       prit.initheaders(prijt);
       prit.addMouseListenerToHeaderInTable(prijt);

       c=new GridBagConstraints(2,0,  // x,y
                            1,1, // width,height
                            0.0,0.5,      // weight
                           GridBagConstraints.NORTH, // align
                           GridBagConstraints.NONE,   // fill
                           new Insets(0,0,0,0), // external padding
                           0,0);    // internal padding
       cp.add(mybar2,c);
       c=new GridBagConstraints(3,0,  // x,y
                            1,1, // width,height
                            1.0,0.5,      // weight
                           GridBagConstraints.CENTER, // align
                           GridBagConstraints.BOTH,   // fill
                           new Insets(0,0,0,0), // external padding
                           0,0);    // internal padding
       cp.add(dodtf,c);
       // initheaders
       dodt.initheaders(dodjt);
       dodt.addMouseListenerToHeaderInTable(dodjt);


       // Row weight 2.0 against 0.5 for the top row gives this table about four fifths of any
       // extra height; the bottom toolbar has weight 0 and keeps its preferred height.
       c=new GridBagConstraints(0,1,  // x,y
                                4,1, // width,height
                                1.0,2.0,      // weight
                                GridBagConstraints.NORTH, // align
                                GridBagConstraints.BOTH,   // fill
                                new Insets(0,0,0,0), // external padding
                                0,0);    // internal padding
       cp.add(prrtf,c);
       // initheaders
       prrt.initheaders(prrjt);
       prrt.addMouseListenerToHeaderInTable(prrjt);

       c=new GridBagConstraints(0,2,  // x,y
                            4,1, // width,height
                             1.0,0.0,      // weight
                            GridBagConstraints.CENTER, // align
                            GridBagConstraints.HORIZONTAL,   // fill
                            new Insets(0,0,0,0), // external padding
                            0,0);    // internal padding

       cp.add(mybar1,c);

     }

     /**
      * Wires the buttons: header add and delete, item add and delete, dod add and delete, both
      * filters, printing, and addxx, which hands an item code back into addf.
      */
     void initactbuttons(){
       // action part
       // PRIjemky
       add.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
           addrow(); // + add another one to db-ish structure
         } // actionPerformed
      } );
      // add hlavicku
      addh.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
          // addgenrec receives the dod table as well as the header table; the new header is then
          // selected by index getRowCount()-1, which treats it as the last row, and showrows loads
          // the item rows for it.
          MainC.pri.addgenrec(dodjt,prijt,prit);
          //selecting the row down to fire
          prijt.setRowSelectionInterval(prijt.getRowCount()-1,
                                       prijt.getRowCount()-1);
          showrows();
        } // actionPerformed
     } );
     delh.addActionListener(new ActionListener(){
       public void actionPerformed(ActionEvent e){
         // Deletion is given MainC.priorig, the full header list, alongside the filtered view.
         MainC.pri.delrec(prijt,prit,MainC.priorig);
       } // actionPerformed
       } );
       // prehled zbozi v prijemce
       addz.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
           MainC.prr.addrec(prijt,MainC.surjt,prrjt,prrt);
         } // actionPerformed
       } );
       // smaz ze selectu
       delz.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
           MainC.prr.delrec(prrjt,prrt);
         } // actionPerformed
       } );
       // dodavatele
       addd.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
           // add dodavatele
             MainC.dod.addrec(dodjt,dodt);
         } // actionPerformed
       } );
       // del dodavatele
        deld.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
            MainC.dod.delrec(dodjt,dodt,MainC.dodorig);
          } // actionPerformed
        } );

       // filtertd
       filtertd.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
           // Clicking the filter button does the same as pressing Enter in filterfd.
           MainC.dod.filter(dodt,filterfd.getText());
         } // actionPerformed
       } );
       // filtert
       filtert.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
           MainC.pri.filter(prit,filterf.getText());
         } // actionPerformed
       } );

       // save
       save.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
        } // actionPerformed
      } );

      //unsave
      unsave.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
       } // actionPerformed
      } );
      // print
      print.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
          // print the selected PRIJEMKA
          prijemkatisk();
       } // actionPerformed
      } );
      // take the code of the selected item into addf
      addxx.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
          // With nothing selected in MainC.surjt, row 0 is used; column 0 holds the numeric id
          // that findid resolves to the item's kod.
          int ix=MainC.surjt.getSelectedRow();
          if(ix<0){ix=0;}
          int sur=new Integer(MainC.surjt.getValueAt(ix,0).toString()).intValue();
          addf.setText(MainC.sur.findid(sur).kod);
          // addxx sits on MainC.mybar2 only after an entered code was not found (see addrow and
          // the addf key listener), so removing it here ends that lookup round and countf takes
          // over.
          MainC.mybar2.remove(addxx);
          MainC.mybar2.repaint();
          countf.requestFocus();
       } // actionPerformed
      } );

     } // initactbuttons
     // mouseaction section light
     void initactgrids(){
       // Any click on the header table reloads the item rows for whichever header is now selected.
       prijt.addMouseListener(new MouseListener(){
         public void mouseClicked(MouseEvent e){
           showrows();
         }
         public void mousePressed(MouseEvent e){}
         public void mouseReleased(MouseEvent e){}
         public void mouseEntered(MouseEvent e){
         }
         public void mouseExited(MouseEvent e){
         }
       });
       // dodavatele
       dodjt.addMouseListener(new MouseListener(){
         public void mouseClicked(MouseEvent e){
           try{
             // A click on a dod row filters the headers by that row's id together with the text in
             // filterf; with no selection, row 0 is used.
             int ix=dodjt.getSelectedRow();
             if(ix<0){ix=0;}
             int dod=new Integer(dodjt.getValueAt(ix,0).toString()).intValue();
             pri.filter1(prit,filterf.getText(),dod);
             // reallocateIndexes runs before fireTableDataChanged, the same order showrows uses,
             // so the refresh reads the model after it has been updated.
             prit.reallocateIndexes();
             prit.fireTableDataChanged();
           }catch(Exception ex){ex.printStackTrace();}
         }
         public void mousePressed(MouseEvent e){}
         public void mouseReleased(MouseEvent e){}
         public void mouseEntered(MouseEvent e){
         }
         public void mouseExited(MouseEvent e){
         }
       });
     } // initactgrids

     // the rows of the selected receipt
     void showrows(){
           // prr is reset to the full list MainC.prrorig first, so a failure in PrrBook1.readall
           // leaves the complete list in place rather than the previous receipt's subset; readall
           // collects the rows for the header selected in prijt, and that subset then becomes
           // prr's list.
           try{
             prr.mainlist=MainC.prrorig;
             PrrBook1 prr1=new PrrBook1();
             prr1.readall(prijt);
             prr.mainlist=prr1.mainlist;
             prrt.reallocateIndexes();
             prrt.fireTableDataChanged();
           }catch(Exception ex){ex.printStackTrace();}
     }

     // fieldaction
     void initactfields(){
       // filterf ENTER
       filterf.addKeyListener(new KeyListener(){
         public void keyTyped(KeyEvent e){}
         public void keyPressed(KeyEvent e){
           // Key code 10 is KeyEvent.VK_ENTER; filtering happens only on Enter, not on each
           // keystroke.
           if(e.getKeyCode()==10){
             MainC.pri.filter(prit,filterf.getText());
           }
         }
         public void keyReleased(KeyEvent e){}
       });
       // filterfd ENTER
       filterfd.addKeyListener(new KeyListener(){
         public void keyTyped(KeyEvent e){}
         public void keyPressed(KeyEvent e){
           if(e.getKeyCode()==10){
             MainC.dod.filter(dodt,filterfd.getText());
           }
         }
         public void keyReleased(KeyEvent e){}
       });
       // addf + add
       addf.addKeyListener(new KeyListener(){
         public void keyTyped(KeyEvent e){}
         public void keyPressed(KeyEvent e){
           if(e.getKeyCode()==10){
             // first check if addf.getText() is in surikates
             SurRec sr=MainC.sur.findcode(addf.getText(),MainC.surorig);
             if (sr==null) {
               MainC.surf.setText(addf.getText());
               MainC.surf.requestFocus();
               MainC.mybar2.add(addxx);
             } else {
               countf.requestFocus();
             }
           }
         }
         public void keyReleased(KeyEvent e){}
       });
       // countf + add
       countf.addKeyListener(new KeyListener(){
         public void keyTyped(KeyEvent e){}
         public void keyPressed(KeyEvent e){
           if(e.getKeyCode()==10){
               // Nothing is parsed here, so a non-numeric quantity fails only later, in addrow or
               // the priceuf listener.
               pricef.requestFocus();
           }
         }
         public void keyReleased(KeyEvent e){}
       });
       // pricef + add
       pricef.addKeyListener(new KeyListener(){
         public void keyTyped(KeyEvent e){}
         public void keyPressed(KeyEvent e){
           if(e.getKeyCode()==10){
             // zero total price -> ask for the unit price
             double cen=new Double(MainC.separ(pricef.getText()));
             if (cen==0) {
               priceuf.requestFocus();
             } else {
               addrow(); // + add another one to db-ish structure
             }
           }
         }
         public void keyReleased(KeyEvent e){}
       });
       // priceuf + add
        priceuf.addKeyListener(new KeyListener(){
         public void keyTyped(KeyEvent e){}
         public void keyPressed(KeyEvent e){
           if(e.getKeyCode()==10){
             double uprice=new Double(MainC.separ(priceuf.getText()));
             double quantity=new Double(MainC.separ(countf.getText()));
             // The raw text is compared with "0", so only that exact text skips the calculation;
             // otherwise the total becomes unit price times quantity, e.g. 2.5 and 3 give "7.5",
             // and focus returns to pricef, where the next Enter adds the row.
             if (!priceuf.getText().equals("0")){
               pricef.setText(""+(uprice*quantity));
               pricef.requestFocus();
             }

           }
         }
         public void keyReleased(KeyEvent e){}
       });
     } // initactfields


      /**
       * Listeners are attached before show, so the window is fully wired when it appears.
       */
      void initact(){
        initactbuttons();
        initactgrids();
        initactfields();
        mainf.show();
      }
      // UKLADANI uloz
      // attr 1 - save unsaved rows, 2 - unsave saved rows
      void uloz(int attr){
        // Walks the rows currently shown in prrt and, for each one, finds the record with the same
        // id in MainC.prrorig; attr 1 handles only rows with ulozeno 0 and attr 2 only rows with
        // ulozeno 1, and ulozpartthree flips that flag, so repeating a call with the same attr
        // does not apply a row twice.
        int n=prrt.getRowCount();
        Vector v=MainC.prrorig;
        for (int i=0;i<n;i++){
          int pid=new Integer(prrt.getValueAt(i,0).toString()).intValue();
          for(int ix=0;ix<v.size();ix++){
            if (((PrrRec)v.get(ix)).id==pid){
              PrrRec pr=((PrrRec)(v.get(ix)));
              // && binds tighter than ||, so this reads as (not yet saved and saving) or (saved
              // and reverting).
              if (pr.ulozeno==0 && attr==1 || pr.ulozeno==1 && attr==2) {
                 ulozpartone(ix,pr,v,attr);
              }
            }
          } // ix
        } // i
        prrt.fireTableDataChanged();
      }

      /**
       * Finds the header whose id equals the row's hlavid to take its date; when none matches, pri
       * stays a fresh PriRec.
       */
      void ulozpartone(int ix,PrrRec pr,Vector v,int attr){
        PriRec pri=new PriRec();
        for (int iy=0;iy<(MainC.pri.size());iy++){
          if (MainC.pri.get(iy).id==pr.hlavid){
            pri=MainC.pri.get(iy);
            ix=v.size();
          }
        }
        int found=-1;
        // found is the index of the sta record with the row's surid, or -1, and it decides in
        // ulozpartthree whether a new sta record is inserted.
        found=ulozparttwo(found,pr,pri,attr);
        ulozpartthree(found,pr,pri,attr);
      }
      // attr 2 reverts the row using the original prices
      int ulozparttwo(int found,PrrRec pr,PriRec pri,int attr){
        // For the first sta record with the row's surid, adds the row's quantity and recomputes
        // the unit price as a weighted average; setting iy past the end makes the loop stop after
        // the match.
        for (int iy=0;iy<MainC.sta.size();iy++){
          if (MainC.sta.get(iy).surid==pr.surid){
            found=iy;
            StaRec st= (MainC.sta.get(iy));
            // For attr 2 the row's price and quantity are negated so the same formula subtracts
            // them, and they are negated back after the update, leaving the PrrRec as it was.
            if (attr==2) {pr.cena*=-1;pr.mnoz*=-1;}
            st.surid=pr.surid;
            st.stavk=pri.datum;
            // A zero row quantity or a resulting stock quantity of zero would divide by zero, so
            // the unit price is set to 0 instead.
            if ((pr.mnoz!=0) && (st.mnoz+pr.mnoz!=0)) {
              // st.cena is a unit price and pr.cena a row total: with 10 in stock at 5 and a row
              // of 5 for 40, (40+5*10)/(10+5) gives 6; reverting the same row gives
              // (-40+6*15)/(15-5) = 5.
              st.cena=(pr.cena+st.cena*st.mnoz)/(st.mnoz+pr.mnoz);
              } else {
              st.cena=0;
              }
            st.mnoz=st.mnoz+pr.mnoz;
            iy=MainC.sta.size(); // break
            if (attr==2) {pr.cena*=-1;pr.mnoz*=-1;}// restore the sign
          }
        }
        return found;
      }
      void ulozpartthree(int found,PrrRec pr,PriRec pri,int attr){
        // Only saving inserts; reverting a row whose item has no sta record just clears its flag.
        if (found==-1 && attr==1) { // new pro stavz
          // STAVZbz[id] INSERT
          StaRec st=new StaRec();
          // The new id is one above the current largest, taken from countmax.
          st.id=MainC.sta.countmax()+1;
          st.surid=pr.surid;
          st.mnoz=pr.mnoz;
          st.stavk=pri.datum;
          // Row total divided by quantity gives the unit price, e.g. 40 for 5 gives 8; with
          // quantity 0 the total is stored as the price.
          if (pr.mnoz!=0) {st.cena=pr.cena/pr.mnoz;}else
          {st.cena=pr.cena;}
          MainC.sta.mainlist.add(st);
        }
        // The flag records the outcome, which uloz checks to skip rows already in the requested
        // state.
        if (attr==2) {pr.ulozeno=0;}else{pr.ulozeno=1;}
        fifomove(pr,attr);
      }
      void fifomove(PrrRec pr,int attr){
      }
      // prijem/zmena
      void addrow(){
        // first check if addf.getText() is in surikates
        SurRec sr=MainC.sur.findcode(addf.getText(),MainC.surorig);
        // Same lookup as Enter in addf: an unknown code starts a search in MainC.surf and adds
        // nothing, while a known code adds a row to the selected header with the parsed quantity
        // and total price.
        if (sr==null) {
          MainC.surf.setText(addf.getText());
          MainC.surf.requestFocus();
          MainC.mybar2.add(addxx);
        } else {
        MainC.prr.addrec(prijt,sr.id,new Double(MainC.separ(countf.getText())).doubleValue(),
                        new Double(MainC.separ(pricef.getText())).doubleValue(),prrjt,prrt);
        // Resetting the total to 0 means the next Enter in pricef goes to the unit price field
        // unless a total is typed; countf keeps its value and focus returns to addf for the next
        // code.
        pricef.setText("0");
        addf.requestFocus();
        }
      } // addrow
      /**
       * Splits an HTML template read from a zip on the separator MainC.text(57) and interleaves
       * its pieces with header, dod and item values; the result is shown in an editable pane in a
       * new window with buttons to print or save it.
       */
      public void prijemkatisk(){
         int x=700,y=500;
         JFrame mainf=new JFrame(MainC.text(64));
         Container cp=mainf.getContentPane();
         String htmls=new String();
         String zipname=MainC.text(50);
         String fname=MainC.text(65);
         String oname=MainC.text(52);
         JButton print=new JButton(MainC.text(53),
               new ImageIcon("images/printer.gif"));
         JButton fprint=new JButton(MainC.text(54),
               new ImageIcon("images/printer_file.gif"));
         try{
           // If reading fails, the exception is only printed and htmls stays empty; split then
           // yields a single piece, so the first lookup past it throws
           // ArrayIndexOutOfBoundsException.
           htmls=MainC.readfromzip(zipname,fname);
         }catch(IOException e){e.printStackTrace();}
            print.setToolTipText(MainC.text(55));
            fprint.setToolTipText(MainC.text(56)+
                          MainC.pwd()+"\\"+oname);

         int rows=0;
         int rowix=0;
         // find section for each word to insert
         String[] htmls1=htmls.split(MainC.text(57));
         int idx=0;
         // 0. introduction
         htmls=htmls1[idx++];
         // Without a selected header the method returns before any window is built.
         int prid=prijt.getSelectedRow();
         if (prid<0) {
           return;
         }
         // the rows of the selected receipt, however it was selected
         showrows();
         // The view row index is replaced by the header id from column 0, which is then looked up
         // in the full list MainC.priorig.
         prid=((Number)prijt.getValueAt(prid,0)).intValue();
         PriRec prij=pri.findid(prid,MainC.priorig);
         // 1.
         htmls+=prij.cislo+htmls1[idx++];
         // 2.
         htmls+=prij.datum.deur()+htmls1[idx++];
         // 3.
         DodRec dodav=dod.findid(prij.dodid,MainC.dodorig);
         htmls+=dodav.name+htmls1[idx++]+
               dodav.adrline+htmls1[idx++];
         // 5.
         htmls+=dodav.psc+" "+dodav.adrline2+
                          htmls1[idx++]+dodav.ico+htmls1[idx++];
         // 6.
         htmls+=dodav.dic+htmls1[idx++];
         // 7.
         htmls+=htmls1[idx++];
         // Running total of the rows' total prices, printed twice at the end.
         double soucet=0;
         // Items are taken from prr's current list, which showrows filled above.
         for (rowix=0;rowix<prr.size();rowix++){
             PrrRec row=prr.get(rowix);
             SurRec sur=MainC.sur.findid(row.surid,MainC.surorig);
             double cena=0;
             soucet+=row.cena;
             // The unit price is derived per row, e.g. a total of 10 for quantity 4 prints 2.5; a
             // zero quantity prints 0.
             if (row.mnoz!=0) {cena=row.cena/row.mnoz;}
             htmls+=htmls1[idx++];
             htmls+=sur.kod+htmls1[idx++];
             htmls+=sur.nazev+htmls1[idx++];
             htmls+=MainC.numero(row.mnoz)+htmls1[idx++];
             htmls+=sur.mj+htmls1[idx++];
             htmls+=MainC.numero(cena)+htmls1[idx++];
             htmls+=MainC.numero(row.cena)+htmls1[idx++];
             // back to the start of the row template
             idx=idx-7;
             // Since idx is wound back by seven after each row, every row reuses pieces 9 to 15,
             // and idx is 9 after the loop whether or not there were rows.
             rows++;
         } // rowix

         // The totals line reuses row pieces 9 to 15, with dots in the code, name, quantity and
         // unit columns, the label MainC.text(62) in the unit price column and the sum in the
         // total column.
         htmls+=htmls1[idx++];
         htmls+="."+htmls1[idx++];
         htmls+="."+htmls1[idx++];
         htmls+="."+htmls1[idx++];
         htmls+="."+htmls1[idx++];
         htmls+="<b><u>"+MainC.text(62)+"</u></b>"+htmls1[idx++];
         htmls+="<b><u>"+MainC.numero(soucet)+"</u></b>"+htmls1[idx++];
         htmls+=htmls1[idx++];
         // filler lines
         for (rowix=0;rowix<rows+4;rowix++){
           // rows+4 copies of MainC.text(58) are appended, so the filler grows with the number of
           // items.
           htmls+=MainC.text(58);
         }
         htmls+=htmls1[idx++]+MainC.text(62)+htmls1[idx++];
         htmls+=MainC.numero(soucet)+htmls1[idx++]+MainC.text(58)+
                                         MainC.text(58)+htmls1[idx++];

         // Each preview keeps its own pane, which its buttons print.
         final JEditorPane editorPane= new JEditorPane("text/html", htmls);
         // Being editable, the pane's text as changed by the user is what the print and save
         // buttons write out.
         editorPane.setEditable(true);
         // scroll to the very beginning
         JScrollPane maints=new JScrollPane(editorPane);
         editorPane.setCaretPosition(0);

           mainf.setSize(x,y);
           GridBagLayout gridbag=new GridBagLayout();
           GridBagConstraints c;
           cp.setLayout(gridbag);
           mainf.setIconImage(new ImageIcon("images/doklad.gif").getImage());

           c=new GridBagConstraints(0,0,  // x,y
                                                       2,1, // width,height
                            1.0,1.0,      // weight
                            GridBagConstraints.CENTER, // align
                            GridBagConstraints.BOTH,   // fill
                            new Insets(0,0,0,0), // external padding
                            0,0);    // internal padding
           cp.add(maints,c);
           c=new GridBagConstraints(0,1,  // x,y
                                                       1,1, // width,height
                            1.0,0.0,      // weight
                            GridBagConstraints.CENTER, // align
                            GridBagConstraints.HORIZONTAL,   // fill
                            new Insets(0,0,0,0), // external padding
                            0,0);    // internal padding
           cp.add(print,c);
           // 2.
           c=new GridBagConstraints(1,1,  // x,y
                                                       1,1, // width,height
                            1.0,0.0,      // weight
                            GridBagConstraints.CENTER, // align
                            GridBagConstraints.HORIZONTAL,   // fill
                            new Insets(0,0,0,0), // external padding
                            0,0);    // internal padding
           cp.add(fprint,c);


           mainf.show();

           // Both listeners write this preview's pane.
           print.addActionListener(new ActionListener(){
         	  public void actionPerformed(ActionEvent e){
         	  try{
         	    // The output path prefix comes from MainC.param[1]: the part after "=", split on
         	    // ";", third field, without its first character, so "k=a;b;xdir/" gives "dir/",
         	    // and oname is appended; afterwards the command from MainC.commandstr() plus oname
         	    // is started as a separate process and not waited for.
         	    BufferedWriter fw=new BufferedWriter(new FileWriter(MainC.param[1].split("=")[1].split(";")[2].substring(1)+oname));
         	    fw.write(new String(editorPane.getText()));
         	    fw.close();
         	    Runtime ggg=Runtime.getRuntime();
         	    ggg.exec(MainC.commandstr()+oname);
         	  } catch ( IOException e1 ){
         	    e1.printStackTrace();
                  }
         	} // actionPerformed
               } );

               // fprint
               fprint.addActionListener(new ActionListener(){
         	public void actionPerformed(ActionEvent e){
         	  try{
         	    // Saves to oname relative to the working directory, which the tooltip shows as
         	    // MainC.pwd() followed by oname; FileWriter overwrites any existing file.
         	    BufferedWriter fw=new BufferedWriter(new FileWriter(oname));
         	    fw.write(new String(editorPane.getText()));
         	    fw.close();
         	  } catch ( IOException e1 ){
         	    e1.printStackTrace();
         	  }
         	} // actionPerformed
               } );

      } // prijemkatisk()
  }
