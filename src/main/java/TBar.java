/*
 * Main toolbar of fixed, non-floating buttons, labelled and tooltipped from MainC.text and wired
 * in addaction. Save calls MainC.saveall, the other file buttons call openxall and savexall, new
 * and delete act on MainC.jid, and the remaining buttons construct a Slozene, Configurator or
 * About. The end button writes each listed book to backup when not in server mode, then disposes
 * the main frame and exits.
 */
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JToolBar;

public class TBar extends JToolBar{
  JButton open  =new JButton(MainC.text(97),new ImageIcon("images/openf.gif"));
  JButton save  =new JButton(MainC.text(98),new ImageIcon("images/savef.gif"));
  JButton openx   =new JButton(MainC.text(100),new ImageIcon("images/openf.gif"));
  JButton savex   =new JButton(MainC.text(99),new ImageIcon("images/savef.gif"));
  JButton newr  =new JButton(MainC.text(101),new ImageIcon("images/book_new.gif"));
  JButton delr  =new JButton(MainC.text(102),new ImageIcon("images/book_del.gif"));
  public JButton  sloz =new JButton(MainC.text(103),new ImageIcon("images/stavy.gif"));
  JButton  conf  =new JButton(MainC.text(104),new ImageIcon("images/gear.gif"));
  JButton  help  =new JButton(MainC.text(105),new ImageIcon("images/help.gif"));
  JButton  ende  =new JButton(MainC.text(106),new ImageIcon("images/end.gif"));
  
  TBar(){
    Font tf=new Font("dialog",Font.PLAIN,13);
    setFloatable(false);
    add(save);
    add(openx);  add(savex);
    add(newr);   add(delr);
    add(sloz);   add(conf); add(help);  add(ende);
    
    open.setFont(tf);
    save.setFont(tf);
    openx.setFont(tf);
    savex.setFont(tf);
    newr.setFont(tf);
    delr.setFont(tf);
    sloz.setFont(tf);
    conf.setFont(tf);
    help.setFont(tf);
    ende.setFont(tf);
    
    save.setToolTipText(MainC.text(107));
    openx.setToolTipText(MainC.text(109));
    savex.setToolTipText(MainC.text(108));
    newr.setToolTipText(MainC.text(110));
    delr.setToolTipText(MainC.text(111));
    sloz.setToolTipText(MainC.text(112));
    conf.setToolTipText(MainC.text(113));
    help.setToolTipText(MainC.text(114));
    ende.setToolTipText(MainC.text(115));
    
    // Listeners are attached once, here; calling addaction again would give each button a second
    // listener and run each action twice.
    addaction();
  }
  
  void addaction(){
    open.addActionListener(new ActionListener(){
      public void actionPerformed( ActionEvent e){
        JFileChooser fc=new JFileChooser();
        fc.setFileFilter(new ZalZipFilter());
      }
    });
    save.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // A failed save is shown to the user. The toolbar stays usable and nothing is retried.
        try{
          MainC.saveall();
        }catch(SQLException e1){
          MainC.error(e1);
        }
      }
    });
    openx.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        MainC.openxall();
      }
    });
    savex.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        MainC.savexall();
      }
    });
    newr.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // New and delete always act on MainC.jid.
        MainC.jid.addrec();
      }
    });
    delr.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        MainC.jid.delrec();
      }
    });
    sloz.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        new Slozene();
      }
    });
    conf.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        new Configurator();
      }
    });
    help.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        new About(0);
      }
    });
    ende.addActionListener( new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // The books are written before exit because nothing after System.exit runs; in server mode
        // nothing is written here.
        if(MainC.server()==false){
	      MainC.arc.writetobackup();
          MainC.bal.writetobackup();
	      MainC.dod.writetobackup();
	      MainC.jid.writetobackup();
	      MainC.pre.writetobackup();
	      MainC.pri.writetobackup();
	      MainC.pro.writetobackup();
	      MainC.pror.writetobackup();
	      MainC.prr.writetobackup();
	      MainC.sls.writetobackup();
	      MainC.sta.writetobackup();
	      MainC.suj.writetobackup();
	      MainC.sur.writetobackup();
	      MainC.vyd.writetobackup();
        }
        // The main frame is disposed first, then the JVM ends with status 0.
        MainC.mainf.dispose();
        System.exit(0);
      }
    });
  }
}
