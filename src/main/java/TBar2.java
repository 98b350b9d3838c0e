/*
 * Second toolbar of fixed buttons: each click constructs a new Prijemka, Prodejka, Vydejka, Karty
 * or Odpis, calls MainC.jid.menu, or starts a Vypocet for the recipe button. Only the Vydejka is
 * kept, in the public vydejka field.
 */
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class TBar2 extends JToolBar{
  public JButton dokl =new JButton(MainC.text(116),new ImageIcon("images/doklad.gif"));
  public JButton prodej=new JButton(MainC.text(117),new ImageIcon("images/money.gif"));
  public JButton vydej =new JButton(MainC.text(118),new ImageIcon("images/skladout_sm.gif"));
  JButton books   =new JButton(MainC.text(119),new ImageIcon("images/book.gif"));
  JButton listek  =new JButton(MainC.text(47),new ImageIcon("images/jidelni_listek1.gif"));
  JButton recept  =new JButton(MainC.text(59),new ImageIcon("images/hrnec2.gif"));
  JButton odpis   =new JButton(MainC.text(329),new ImageIcon("images/odpisy.gif"));
  JButton test    =new JButton(MainC.text(86),new ImageIcon("images/hrnec2.gif"));
  
  /**
   * Holds the most recent Vydejka made by the vydej button; null until the first click, and each
   * click replaces it.
   */
  public Vydejka vydejka=null;
  
  TBar2(){
    // Plain 12-point dialog font, one point smaller than the main toolbar's.
    Font tf=new Font("dialog",Font.PLAIN,12);
    setFloatable(false);
    add(dokl);   add(prodej);  add(vydej);
    add(odpis);  add(books);
    add(listek); add(recept);
    
    dokl.setFont(tf);
    prodej.setFont(tf);
    vydej.setFont(tf);
    books.setFont(tf);
    listek.setFont(tf);
    recept.setFont(tf);
    odpis.setFont(tf);
    test.setFont(tf);
    
    listek.setToolTipText(MainC.text(48));
    recept.setToolTipText(MainC.text(60));
    
    dokl.setToolTipText(MainC.text(120));
    prodej.setToolTipText(MainC.text(121));
    vydej.setToolTipText(MainC.text(122));
    books.setToolTipText(MainC.text(123));
    odpis.setToolTipText(MainC.text(330));
    dokl.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        new Prijemka();
      }
    });
    prodej.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        new Prodejka();
      }
    });
    vydej.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        vydejka=new Vydejka();
      }
    });
    books.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        new Karty();
      }
    });
    listek.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        MainC.jid.menu();
      }
    });    
    odpis.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        new Odpis();
	  }
    });
    test.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        new ArcBook(1);
	  }
    });
    recept.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // A fresh Vypocet is made per click, and its fields are set before start() so they are in
        // place when it begins.
        Vypocet v=new Vypocet();
	    v.action=5; v.t=null;
	    v.start();
	  }
    });    
   
  }
}
