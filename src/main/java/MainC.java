/*
 * Runs a desktop stock-keeping program: it reads a configuration, loads fourteen record books
 * either over a MySQL connection or from local files, and shows three of them in a Swing window.
 * Startup must follow this order: initUIpartone creates the frame, init reads the parameters, then
 * initdata fills the books and tables, and only then can initUI lay them out and wire their
 * listeners. saveall writes every book back either to the database or to its backup file.
 * savexallaction packs the books' files into a zip, and openxallaction unpacks one and saves it
 * again. All state lives in static fields that these steps share, so each step depends on the
 * fields that the earlier steps filled.
 */
import com.svcon.jdbf.JDBFException;

import java.awt.BorderLayout;
import java.awt.Container;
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
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Every member is static, so the loaded books, their table models, the frame and the open
 * connection are shared across the whole process. A method reading a field is only valid after the
 * step that assigns it has run.
 */
public class MainC 
{
	/**
	 * Set from the file chooser in openxall and savexall. openxallaction reads this file and
	 * savexallaction writes to it, so they must run after a chooser has returned a file.
	 */
	public static File f;
	/**
	 * Initial frame width and height in pixels, applied by initUIpartone.
	 */
	static int x=800;
	static int y=600;
	
	/**
	 * Message table used by text(i), which returns entry i of its list cast to String.
	 */
	static Lang texts=new Lang();
	
	static JFrame mainf;
	static Container cp;
	static TBar tbar=new TBar();
	static TBar2 tbar2=new TBar2();
	/**
	 * One layout instance serves both the main content pane and each yes/no dialog; the
	 * constraints field c is overwritten before every add, so no earlier value is reused.
	 */
	public static GridBagLayout gridbag=new GridBagLayout();
	public static GridBagConstraints c;
	
	static String odbcdrv1="com.mysql.jdbc.Driver";
	static String odbcDB2="COM.ibm.db2.jdbc.app.DB2Driver";
	/**
	 * Appended as the query part to both generated URLs, so the working and the test connections
	 * use the same character settings.
	 */
	static String encoding="?useUnicode=true&characterEncoding=CP1250";
	static String urlmysql3;
	static String urlDB2="jdbc:db2:TEST";
	/**
	 * Shared connection that init and saveall open, use and close again; between those calls it is
	 * not expected to stay open.
	 */
	static Connection con;
	static JButton test=new JButton("Test");
    /**
     * Default that init replaces with the value from param[0]; commandstr uses it as the start of
     * the command it builds.
     */
    public static String explorer="C:\\Program Files\\Internet Explorer\\IExplore.exe";
    public static String cfile="data/config.txt";
    /**
     * Configuration lines of the form key=value, used by position: 0 the program for commandstr, 1
     * the command parts, 2 the database name, 3 the host, and 5, 6 and 7 yes/no switches read by
     * server, kartaauto and vydejkaauto.
     */
    public static String [] param;
    /**
     * Archive in the data folder from which savexallaction restores any book file that is missing
     * before it writes backups.
     */
    public static String datazip = "data.zip";
    public static boolean finished=false;
    public static boolean uzaverfail = true;
    
    public static BalBook bal;
    public static BalTable balt;
    public static JTable baljt;
    public static JScrollPane baltf;

    public static JidBook jid;
    public static JidTable jidt;
    public static JTable jidjt;
    public static JScrollPane jidtf;

	public static PreBook pre;
	public static PreTable pret;
	public static JTable prejt;
	public static JScrollPane pretf;
	
	public static SurBook sur;
	public static SurTable surt;
	public static JTable surjt1;
	public static JTable surjt2;
	public static JTable surjt;
	public static JScrollPane surtf;
	
	public static SlsBook sls;
	public static SlsTable1 slst;
	public static JTable slsjt;
	public static JScrollPane slstf;
	
	public static SujBook suj;
	public static SujTable1 sujt;
	public static JTable sujjt;
	public static JScrollPane sujtf;

	public static PriBook pri;
	public static PrrBook prr;
	public static JTable prrjt;

	public static DodBook dod;
	
	public static ProBook pro;
	public static ProrBook pror;
	public static JTable prorjt;
	
	public static VydBook vyd;
	public static JTable vydjt;
	
	public static Karty karty;	
	
	static JButton add=new JButton(new ImageIcon("images/book_big_add.gif"));
	static JButton del=new JButton(new ImageIcon("images/book_big_del.gif"));
	static JButton addp=new JButton(new ImageIcon("images/book_big_add.gif"));
	static JButton delp=new JButton(new ImageIcon("images/book_big_del.gif"));
	static JButton filter=new JButton(new ImageIcon("images/filter.gif"));	
	/**
	 * Pressing Enter here runs sur.filter(), the same as the filter button; jidf's text is passed
	 * to jid.filter in the same way.
	 */
	static JTextField surf=new JTextField("");
	static JButton filterj=new JButton(new ImageIcon("images/filter.gif"));	
	static JTextField jidf=new JTextField("");
	static JButton contain=new JButton(new ImageIcon("images/zuzit_vyber1_1radek.gif"));	
	
	/**
	 * Each of these keeps a reference to a book's mainlist taken right after loading or importing,
	 * so a replaced list can be restored; the jid table's click handler puts sujorig back into suj
	 * before it reads a new list.
	 */
	static Vector dodorig;
	static Vector priorig;
	static Vector prrorig;
	static Vector slsorig;
	static Vector sujorig;
	static Vector surorig;
	static Vector proorig;
	static Vector prororig;
	static Vector vydorig;
	static Vector staorig;
	static Vector jidorig;	
	
	public static StaBook sta;
	public static StaBook stam=new StaBook();
	public static StaBook stap=new StaBook();
	public static StaBook stav=new StaBook();
	public static StaBook staa=new StaBook();
	public static ArcBook arc;
	public static Prodejka prodform=null;
	
	static JToolBar mybar1=new JToolBar();
	static JToolBar mybar2=new JToolBar();
	
	public static SQLFactory sqlf=new SQLFactory();
	
	/**
	 * Element 0 gets the database name appended in init, and saveall runs that extended text.
	 * Elements 1 to 15 create the tables, and the loops in init and saveall run elements 0 to 15
	 * in that order. Every statement uses IF NOT EXISTS, so running them again leaves existing
	 * tables and rows unchanged. The last two elements are not run by those loops.
	 */
	static String[] sql=new String[]{
		"CREATE DATABASE IF NOT EXISTS ",
		"CREATE TABLE IF NOT EXISTS baleni (Baleni_id int(11) NOT NULL auto_increment,Baleni_Kod varchar(15) default NULL,Baleni_Nazev varchar(255) NOT NULL default '',Surovina_id int(11) NOT NULL default '0',Mnozstvi float NOT NULL default '0',Pevny_Podil float default NULL,Procentni_Mez float default NULL,PRIMARY KEY  (Baleni_id),KEY Idx_Surovina_id (Surovina_id),KEY Idx_Baleni_Kod (Baleni_Kod)) ENGINE=MyISAM;",
		"CREATE TABLE IF NOT EXISTS dodavatel (Id int(11) NOT NULL auto_increment,NAME varchar(60) default NULL,ADRLINE1 varchar(100) default NULL,ADRLINE2 varchar(100) default NULL,PSC varchar(10) default NULL,ICO varchar(20) default NULL,DIC varchar(20) default NULL,CONTACT varchar(255) default NULL,PRIMARY KEY  (Id)) ENGINE=MyISAM;",
		"CREATE TABLE IF NOT EXISTS jidlo (Jidlo_id int(11) NOT NULL auto_increment,Jidlo_Kod varchar(15) default NULL,Jidlo_Nazev varchar(255) NOT NULL default '',Gramaz varchar(50) NOT NULL default '',Prodejni_Cena decimal(8,2) NOT NULL default '0.00',Marze_Procent float default NULL,Marze_Korun decimal(8,2) default NULL,Marze_Procent_Min float default NULL,PRIMARY KEY  (Jidlo_id),KEY Idx_Jidlo_Kod (Jidlo_Kod)) ENGINE=MyISAM;",
		"CREATE TABLE IF NOT EXISTS prevodka (Prevodka_id int(11) NOT NULL auto_increment,Surovina_id int(11) NOT NULL default '0',Kod_Prevodu int(11) NOT NULL default '0',Datum date NOT NULL default '0000-00-00',Mnozstvi float NOT NULL default '0',Cena decimal(8,2) default NULL,Prodej_id int(11) default NULL,PRIMARY KEY  (Prevodka_id),KEY Idx_Datum (Datum),KEY Idx_Kod_Prevodu (Kod_Prevodu),KEY Idx_Datum_Kod_Prevodu (Kod_Prevodu,Datum),KEY Idx_Prodej (Prodej_id),KEY Idx_Surovina (Surovina_id),KEY Idx_Surovina_Kod_Prevodu (Kod_Prevodu,Surovina_id),KEY Idx_Surovina_Datum (Surovina_id,Datum)) ENGINE=MyISAM;",
		"CREATE TABLE IF NOT EXISTS prijemka_hlav (Prijemka_id int(11) NOT NULL auto_increment,Dodavatel_id int(11) NOT NULL default '0',Datum date NOT NULL default '0000-00-00',CISLO varchar(100) default NULL,PRIMARY KEY  (Prijemka_id)) ENGINE=MyISAM;",
		"CREATE TABLE IF NOT EXISTS prijemka_telo (Id int(11) NOT NULL auto_increment,Hlavicka_id int(11) NOT NULL default '0',Surovina_id int(11) NOT NULL default '0',Mnozstvi double default NULL,Cena double default NULL,Ulozeno int(11) NOT NULL default '0',PRIMARY KEY  (Id)) ENGINE=MyISAM;",
		"CREATE TABLE IF NOT EXISTS prodejka_hlav (Prodejka_id int(11) NOT NULL auto_increment,Odberatel_id int(11) NOT NULL default '0',Datum date NOT NULL default '0000-00-00',CISLO varchar(100) default NULL,PRIMARY KEY  (Prodejka_id)) ENGINE=MyISAM;",
		"CREATE TABLE IF NOT EXISTS prodejka_telo (ID int(11) NOT NULL auto_increment,HLAVICKA_ID int(11) NOT NULL default '0',JIDLO_ID int(11) NOT NULL default '0',Mnozstvi double default NULL,Cena double default NULL,Ulozeno int(11) NOT NULL default '0',PRIMARY KEY  (ID)) ENGINE=MyISAM;",
		"CREATE TABLE IF NOT EXISTS slozena_surovina (Slozena_Surovina_id int(11) NOT NULL auto_increment,Surovina_Celek_id int(11) NOT NULL default '0',Surovina_Cast_id int(11) NOT NULL default '0',Mnozstvi float NOT NULL default '0',PRIMARY KEY  (Slozena_Surovina_id),KEY Idx_Celek_id (Surovina_Celek_id),KEY Idx_Cast_id (Surovina_Cast_id)) ENGINE=MyISAM;",
		"CREATE TABLE IF NOT EXISTS stav (Stav_id int(11) NOT NULL auto_increment,Mnozstvi double default NULL,Stav_k_datu date NOT NULL default '0000-00-00',Cena_prumerna double default NULL,Surovina_id int(11) NOT NULL default '0',PRIMARY KEY  (Stav_id)) ENGINE=MyISAM;",
		"CREATE TABLE IF NOT EXISTS surovina (Surovina_id int(11) NOT NULL auto_increment,Surovina_Kod varchar(15) default NULL,Surovina_Nazev varchar(255) NOT NULL default '',Cena decimal(8,2) default NULL,Merna_Jednotka varchar(255) default NULL,Slozena smallint(6) NOT NULL default '0',PRIMARY KEY  (Surovina_id),KEY Idx_Surovina_Kod (Surovina_Kod)) ENGINE=MyISAM;",
		"CREATE TABLE IF NOT EXISTS surovina_jidlo (Surovina_Jidlo_id int(11) NOT NULL auto_increment,Surovina_id int(11) NOT NULL default '0',Jidlo_id int(11) NOT NULL default '0',Mnozstvi float NOT NULL default '0',PRIMARY KEY  (Surovina_Jidlo_id),KEY Idx_Jidlo_id (Jidlo_id)) ENGINE=MyISAM;",
		"CREATE TABLE IF NOT EXISTS VYDEJKA (ID int(11) NOT NULL auto_increment,PRODEJKA_RADEK_ID int(11) NOT NULL default '0',PRODEJKA_HLAV_ID int(11) NOT NULL default '0',SUROVINA_ID int(11) NOT NULL default '0',Datum date NOT NULL default '0000-00-00',Mnozstvi double default NULL,Cena double default NULL,Ulozeno int(11) NOT NULL default '0',PRIMARY KEY  (ID)) ENGINE=MyISAM;",
		"CREATE TABLE IF NOT EXISTS prodej (Prodej_id int(11) NOT NULL auto_increment,PRIMARY KEY  (Prodej_id)) ENGINE=MyISAM;",
		"CREATE TABLE IF NOT EXISTS ARCHIVE (ID int(11) NOT NULL auto_increment,SOURCE int(11) NOT NULL default '0',DATE date NOT NULL default '0000-00-00',RESOURCE_ID int(11) NOT NULL default '0',ROW_ID int(11) NOT NULL default '0',HEAD_ID int(11) NOT NULL default '0',PARTNER_ID int(11) NOT NULL default '0',DOKLAD varchar(100) NOT NULL default '',CODE varchar(100) NOT NULL default '',NAME varchar(255) NOT NULL default '',MJ varchar(100) NOT NULL default '',QUANTITY double default NULL,PRICE double default NULL,END_QUANTITY double default NULL,END_PRICE double default NULL,PRIMARY KEY  (ID)) ENGINE=MyISAM;",
		"INSERT INTO ",
		"VALUES ("
	};
	
	/**
	 * Fallback for startup and connection failures: prints two messages and opens the
	 * configurator.
	 */
	static void config()
	{
		System.out.println(text(282));
		System.out.println(text(283));
		new Configurator();
	}	
	
	/**
	 * On success this connects only in server mode, loads every book, closes the connection and
	 * builds the window. If anything throws, it creates the database and the tables and then
	 * returns without loading data or showing the window. The configurator is opened only when
	 * that recovery also fails.
	 */
	public static void init(JDialog waitd,Container cp,String mess, String mess1,JButton lab)
	{
		
		try
		{
			param=new Configurator(1).read();
			// split("=")[1] keeps only the text between the first and second '='; for "key=a=b" it
			// gives "a".
			explorer=param[0].split("=")[1];
			sql[0]=sql[0]+param[2].split("=")[1];
			
			urlmysql3=genodbcurl();
			System.out.println(urlmysql3);	
			
			// Loading the driver class registers it with DriverManager, which getConnection needs
			// for jdbc:mysql URLs.
			Class.forName(odbcdrv1).newInstance();
			// server() reads param, so the configuration must be read before this line.
			if(server()==true) 
			{
					con = DriverManager.getConnection(urlmysql3);
					System.out.println("Connection successfully established...");
			}
			
			// Each book picks its own source through server(): readall uses the open connection,
			// and importall reads local files.
			initdata(waitd,cp,mess,mess1,lab);
			
			// The books are already in memory at this point; saveall opens a new connection when
			// data must be written.
			if(server()==true) con.close();
			
			initUI();
			
			System.out.println(System.getProperty("user.dir"));       
			System.out.println(System.getProperty("ConnectionClass")); 
			
		}
		catch (Exception e)
		{
			try
			{
				
				// The target database may not exist yet, so the code connects to the fixed test
				// schema to create it. It then reconnects to the target and creates the tables.
				String create="CREATE DATABASE IF NOT EXISTS "+param[2].split("=")[1];
				con = DriverManager.getConnection(genodbcurltest());
				Statement stat = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				stat.execute(create);
				con.close();
				con = DriverManager.getConnection(genodbcurl());
				stat = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				for(int i=0;i<16;i++)stat.execute(sql[i]);
				con.close();
				
			}
			catch(Exception ex)
			{
				e.printStackTrace();
				config();
			}
		}
		
		
	}
	
	/**
	 * Needs cp and mainf from initUIpartone and the scroll panes and models from initdata. Rows 0
	 * and 1 hold the two toolbars across all four columns, and row 2 holds the jid table. Row 3
	 * holds, from left to right, toolbar 1, the suj table, toolbar 2 and the sur table. Extra
	 * height is shared by the row weights 1 and 0.4, so row 2 gets 1/1.4, about 71%, and row 3
	 * about 29%. The toolbar cells have weightx 0, so the two tables in row 3 take the extra
	 * width.
	 */
	public static void initUI()
	{
		cp.setLayout(gridbag);
		//mytoolbar
				
		c=new GridBagConstraints(0,0,4,1,1,0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);	
		cp.add(tbar,c);
		c=new GridBagConstraints(0,1,4,1,1,0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);	
		cp.add(tbar2,c);
					
		c=new GridBagConstraints(0,2,4,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0); 	
		cp.add(jidtf,c);
		
		// Header setup runs after the table's pane has been added; the same pairing is repeated
		// for the suj and sur tables below.
		MainC.jidt.initheaders(jidjt);
		MainC.jidt.addMouseListenerToHeaderInTable(jidjt);
		
		add.setToolTipText(text(140));
		del.setToolTipText(text(141));
		
		
		addp.setToolTipText(text(142));
		delp.setToolTipText(text(143));
		surf.setToolTipText(text(144));
		filter.setToolTipText(text(145));
		jidf.setToolTipText(text(323));
		filterj.setToolTipText(text(324));
		
		mybar1.setOrientation(SwingConstants.VERTICAL);
		mybar1.add(jidf);
		mybar1.add(filterj);
		mybar1.add(add);
		mybar1.add(del);
		mybar1.setFloatable(false);
		
		
		
		mybar2.setOrientation(SwingConstants.VERTICAL);
		mybar2.add(addp);
		mybar2.add(delp);
		mybar2.add(surf);
		mybar2.add(filter);
		mybar2.add(contain);
		mybar2.setFloatable(false);	
		
		c=new GridBagConstraints(0,3,1,1,0,0.4,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0); 	
		cp.add(mybar1,c);
		
		c=new GridBagConstraints(1,3,1,1,1,0.4,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0); 	
		cp.add(sujtf,c);
		MainC.sujt.initheaders(MainC.sujjt);
		MainC.sujt.addMouseListenerToHeaderInTable(MainC.sujjt);
		
		c=new GridBagConstraints(2,3,1,1,0,0.4,GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0); 	
		cp.add(mybar2,c);	
						
		c=new GridBagConstraints(3,3,1,1,1,0.4,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0); 	
		cp.add(surtf,c);
		MainC.surt.initheaders(MainC.surjt);
		MainC.surt.addMouseListenerToHeaderInTable(MainC.surjt);
		
						
		// Adds one listener per control; calling initUI a second time would attach a second
		// listener to each control and run every action twice.
		initaction();		    				
		
		mainf.show();
	}
	
	/**
	 * Must run first, because init and initUI fill the cp and mainf fields created here. If the
	 * look and feel cannot be set, the exception is printed, the component tree update is skipped,
	 * and the frame keeps the default look.
	 */
	public static void initUIpartone()
	{
		try
		{
			mainf = new JFrame(text(284));
			cp=mainf.getContentPane();
			mainf.setIconImage(new ImageIcon("images/star.gif").getImage());
			mainf.setSize(x, y);
			mainf.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
						
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			
			SwingUtilities.updateComponentTreeUI(mainf);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}	
	
	/**
	 * Loads the books in a fixed order, with a progress label of the form mess + step + mess1 +
	 * 13, and builds the table models and panes that initUI places. The mess argument is replaced
	 * by text(285) before the first update. An SQLException or JDBFException is printed and stops
	 * loading at that book, while other exceptions reach init. The wait dialog is disposed after
	 * either outcome.
	 */
	public static void initdata(JDialog waitd,Container cp,String mess, String mess1,JButton lab)
	{
		
		mess=text(285);
		
		try
		{
		
		waitdrep(waitd,cp,mess,mess1,lab,1,13);
		bal=new BalBook();
		if (server()==true)
		{
			bal.readall();
		}
		else
		{
			bal.importall();
		}
		
		balt=new BalTable();
					
		baljt=new JTable(balt);
		baltf=new JScrollPane(baljt);
		
		
		waitdrep(waitd,cp,mess,mess1,lab,2,13);
		jid=new JidBook();
		if (server()==true)
		{
			jid.readall();
		}
		else
		{
			jid.importall();
		}
				
		jidt=new JidTable();					
		jidjt=new JTable(jidt);
		jidtf=new JScrollPane(jidjt);	
		jidorig=jid.mainlist;
		
		waitdrep(waitd,cp,mess,mess1,lab,3,13);
		pre=new PreBook();
		if (server()==true)
		{
			pre.readall();
		}
		else
		{
			pre.importall();
		}
				
		pret=new PreTable();					
		prejt=new JTable(pret);
		pretf=new JScrollPane(prejt);	
		
		waitdrep(waitd,cp,mess,mess1,lab,4,13);
		sur=new SurBook();
		if (server()==true)
		{
			sur.readall();
		}
		else
		{
			sur.importall();
		}
					
		surorig=sur.mainlist;
				
		surt=new SurTable();		
		surjt=new JTable(surt);
		surtf=new JScrollPane(surjt);
		// getColumn finds the column by its header identifier, so colname[5] must match that
		// header; the column is then edited with a check box.
		surjt.getColumn(surt.colname[5]).setCellEditor(new DefaultCellEditor(new JCheckBox()));
		
		waitdrep(waitd,cp,mess,mess1,lab,5,13);
		sls=new SlsBook();
		if (server()==true)
		{
			sls.readall();
		}
		else
		{
			sls.importall();
		}
		slsorig=sls.mainlist;
							
		slst=new SlsTable1();					
		slsjt=new JTable(slst);
		slst.addMouseListenerToHeaderInTable(slsjt);
		slstf=new JScrollPane(slsjt);
		
		waitdrep(waitd,cp,mess,mess1,lab,6,13);
		suj=new SujBook();
		if (server()==true)
		{
			suj.readall();
		}
		else
		{
			suj.importall();
		}
		sujorig=suj.mainlist;			
					
		sujt=new SujTable1();		
					
		sujjt=new JTable(sujt);
		sujtf=new JScrollPane(sujjt);
					
		
		waitdrep(waitd,cp,mess,mess1,lab,7,13);
		pri=new PriBook();		
		
		if (server()==true)
		{
			pri.readall();
		}
		else
		{
			pri.importall();
		}
	
		priorig=pri.mainlist;
		
		waitdrep(waitd,cp,mess,mess1,lab,8,13);
		prr=new PrrBook();
		if (server()==true)
		{
			prr.readall();
		}
		else
		{
			prr.importall();
		}
		
		prrorig=prr.mainlist;
		
		waitdrep(waitd,cp,mess,mess1,lab,9,13);
		dod=new DodBook();
		if (server()==true)
		{
			dod.readall();
		}
		else
		{
			dod.importall();
		}
		dodorig=dod.mainlist;
		
		sta=new StaBook();
				
		if (server()==true)
		{
			sta.readall();
		}
		else
		{
			sta.importall();
		}
				
		staorig=sta.mainlist;
		
		waitdrep(waitd,cp,mess,mess1,lab,11,13);
		pro=new ProBook();		
		if (server()==true)
		{
			pro.readall();
		}
		else
		{
			pro.importall();
		}
		
		proorig=pro.mainlist;
		
		pror=new ProrBook();
		if (server()==true)
		{
			pror.readall();
		}
		else
		{
			pror.importall();
		}
		
		prororig=pror.mainlist;
		
		// Runs in both modes and takes its argument from pro, so pro must be loaded before this
		// call.
		pror.readall(pro.countmaxrec().id);
		
		waitdrep(waitd,cp,mess,mess1,lab,12,13);
		vyd=new VydBook();
							
		if (server()==true)
		{
			vyd.readall();
		}
		else
		{
			vyd.importall();
		}
				
		vydorig=vyd.mainlist;
		
		waitdrep(waitd,cp,mess,mess1,lab,13,13);
		arc=new ArcBook();
				
		if (server()==true)
		{
			arc.readall();
		}
		else
		{
			arc.importall();
		}		
		
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		catch(JDBFException e)
		{
			e.printStackTrace();
		}
		
		// Reached after success and after a caught exception, so the wait dialog never stays open
		// once loading ends.
		waitd.dispose();
		
	}	
	
	/**
	 * Connects the controls to the books: add and del act on suj, addp and delp on sur, the filter
	 * button and Enter in surf filter sur, and filterj, Enter in jidf and contain filter jid.
	 */
	public static void initaction()
	{
		add.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				suj.addrec();
		    }						
	    });
		
		del.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				suj.delrec();
		    }						
	    });
		addp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				sur.addrec();
		    }						
	    });
		
		delp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				sur.delrec();
		    }						
	    });
		
		filter.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				sur.filter();

		    }						
	    });
		
		surf.addKeyListener(new KeyListener()
			{
				public void keyTyped(KeyEvent e){}
				// Only Enter starts a filter; other keys just edit the field's text.
				public void keyPressed(KeyEvent e)
				{
					if(e.getKeyCode()==KeyEvent.VK_ENTER)
						{
							sur.filter();
						}
					
				}
				public void keyReleased(KeyEvent e){}
	    	});
		
		filterj.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						jid.filter(jidt,jidf.getText());
	
				    }						
			    });
		contain.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jid.filtersur();

			    }						
		    });
		
		jidf.addKeyListener(new KeyListener()
		{
			public void keyTyped(KeyEvent e){}
			public void keyPressed(KeyEvent e)
				{
					if(e.getKeyCode()==KeyEvent.VK_ENTER)
						{
							jid.filter(jidt,jidf.getText());
						}
					
				}
			public void keyReleased(KeyEvent e){}
    	});
		
		// A click anywhere on the jid table first puts the saved suj list back, then replaces it
		// with the list read by a new SujBook1. sujt is updated before the change is fired so the
		// table reads the new list. An exception is printed and leaves suj on its restored list.
		jidjt.addMouseListener(new MouseListener()
			{
				public void mouseClicked(MouseEvent e)
				{
					try
					{
						suj.mainlist=sujorig;		
						SujBook1 suj1=new SujBook1();
						suj1.readall();
						suj.mainlist=suj1.mainlist;
						sujt.reallocateIndexes();
						sujt.fireTableDataChanged();
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
				public void mousePressed(MouseEvent e){}
				public void mouseReleased(MouseEvent e){}
				public void mouseEntered(MouseEvent e){}
				public void mouseExited(MouseEvent e){}
	    	});
		
	}
	
	public static String genodbcurl()
	{
		return "jdbc:mysql://"+param[3].split("=")[1]+"/"+param[2].split("=")[1]+encoding;
	}
	/**
	 * Same host but the fixed schema test, used when the target database may not exist yet.
	 */
	public static String genodbcurltest()
	{
		return "jdbc:mysql://"+param[3].split("=")[1]+"/test"+encoding;
	}
	
	/**
	 * main starts it with action 3; openxall and savexall start fresh instances with actions 4 and
	 * 2 and a message.
	 */
	static Vypocet v=new Vypocet();
	
	/**
	 * Set as the default locale in main, so NumberFormat.getInstance and every
	 * DecimalFormatSymbols built from Locale.getDefault() start from Czech settings.
	 */
	public static Locale loccz = new Locale("cs", "CZ");	
	public static void main(String [] arg)
	{
		System.setProperty("decimalSeparator",",");
		Locale.setDefault(loccz);
		
		Locale.setDefault(loccz);
		
		// Creates the frame and content pane before anything else, which the later steps rely on.
		initUIpartone();
		
		try
		{
			v.action=3;
			v.start();	
			
		}
		catch(Exception e)
		{
			// Only an exception thrown while setting the action or starting leads here; the
			// configurator then opens.
			config();						
		}
		
		Running333 r=new Running333();
		
	}
	
	
	/**
	 * Maps the numeric keypad's decimal key to the locale's separator; with the default '.', no
	 * listener is added. Under the Czech default set in main the separator is ',', so keyPressed
	 * sets the char to '.' and checkDecimal then replaces both the char and the code with ','. The
	 * new code is 44, the value of VK_COMMA.
	 */
	private static void addDecimalListener(JComponent component) 
	{
        NumberFormat numberFormat = NumberFormat.getInstance();
        if (numberFormat instanceof DecimalFormat)
        {
            DecimalFormat decimalFormat = (DecimalFormat) numberFormat;
            final char decimalSeparator = decimalFormat.getDecimalFormatSymbols().getDecimalSeparator();
 
            // Do nothing if the system decimal separator is a period
            if (decimalSeparator == '.')
            {
                return;
            }
 
            component.addKeyListener(new KeyListener() 
            {
                public void keyPressed(KeyEvent event)
                {
                	if (event.getKeyCode() == KeyEvent.VK_DECIMAL)
                    {
                        event.setKeyChar('.');
                    }
                	System.out.println(event.getKeyChar()+"   "+event.getKeyCode());
                	checkDecimal(event);
                }
 
                public void keyReleased(KeyEvent event)
                {
                    checkDecimal(event);
                }
 
                public void keyTyped(KeyEvent event)
                {
                    checkDecimal(event);
                }
 
                private void checkDecimal(KeyEvent event)
                {
                    if (event.getKeyCode() == KeyEvent.VK_DECIMAL)
                    {
                        event.setKeyCode(decimalSeparator);
                        event.setKeyChar(decimalSeparator);
                    }
                }
            });
        }
    }
	
	/**
	 * Pattern "#0.00#" gives two or three decimals, so 1.23456 becomes "1.235" and 2.5 becomes
	 * "2.50", parsed back as 1.235 and 2.5. The decimal separator is set to '.' so that new Double
	 * can parse the text whatever the default locale is.
	 */
	public static Double numero(double cena)
	{
		DecimalFormatSymbols unusualSymbols=new DecimalFormatSymbols(Locale.getDefault());
		unusualSymbols.setDecimalSeparator('.');
		unusualSymbols.setGroupingSeparator(' ');
		String strange = "#0.00#";
		DecimalFormat myformat = new DecimalFormat (strange,unusualSymbols);
		myformat.setGroupingSize(4);
		Double aaa=new Double (myformat.format(cena));
		return aaa;		
	}
	
	/**
	 * Throws SQLException to its caller. In server mode a failed first connection is taken to mean
	 * a missing database: the code creates it through the test schema and then connects to the
	 * target. The tables are created before any book saves, so a new database can take the rows.
	 * All books write through one shared statement in a fixed order. In local mode each book
	 * rewrites only its own backup file.
	 */
	public static void saveall() throws SQLException
	{
		if (MainC.server()==true)
		{
			String urlmysql3=genodbcurl();
			try 
			{
				con = DriverManager.getConnection(urlmysql3);
			}
			catch (SQLException e)
			{
				String testurl=genodbcurltest();
				con = DriverManager.getConnection(testurl);
				Statement stat = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				stat.execute(sql[0]);
				con.close();
			}
			// Connects again after either branch above, so con always ends up on the target
			// database before the statements run.
			con = DriverManager.getConnection(urlmysql3);		
			sqlf.connect(urlmysql3);
			System.out.println(text(286));
			Statement stat = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			for(int i=0;i<16;i++)stat.execute(sql[i]);
			bal.saveall(stat);		
			dod.saveall(stat);
			jid.saveall(stat);
			pre.saveall(stat);			
			pri.saveall(stat);
			prr.saveall(stat);
			sls.saveall(stat);
			sta.saveall(stat);
			suj.saveall(stat);
			sur.saveall(stat);
			pro.saveall(stat);
			pror.saveall(stat);
			vyd.saveall(stat);
			arc.saveall(stat);
			
			con.close(); 
			
		}
		else
		{
			bal.writetobackup();		
			dod.writetobackup();
			jid.writetobackup();
			pre.writetobackup();			
			pri.writetobackup();
			prr.writetobackup();
			sls.writetobackup();
			sta.writetobackup();
			suj.writetobackup();
			sur.writetobackup();
			pro.writetobackup();
			pror.writetobackup();
			vyd.writetobackup();
			arc.writetobackup();
		}
	}
	/**
	 * Working directory of the process; the data folder and archive paths below are built from it.
	 */
	public static String pwd()
	{
		return System.getProperty("user.dir");
	}	
		
	/**
	 * Opens the chooser in the data folder with "*.zip" as the proposed name. Only when the user
	 * approves does it start a worker with action 4; the import itself happens in openxallaction.
	 */
	public static void openxall()
	{		
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(text(287));
		fc.setFileFilter(new ZalZipFilter());
		String fname=pwd()+"/data/*.zip";
		fc.setSelectedFile(new File(fname));
		int i=fc.showOpenDialog(mainf);
		f=fc.getSelectedFile();
		if (i==JFileChooser.APPROVE_OPTION)	//kdyz je zvolen spravny soubor
		{
			System.out.println(text(288));
			f=fc.getSelectedFile();
			Vypocet v=new Vypocet();
			v.action=4;
			v.mess=text(289);
			v.start();	
		}
	}
	
	public static void savexall()
	{		
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(text(290));
		fc.setFileFilter(new ZalZipFilter());
		MyDate date=new MyDate();
		// The proposed name is the working directory, text(337), and the year, month and day
		// fields of MyDate joined by underscores, ending in ".zip".
		String fname=pwd()+text(337)+date.YEAR+"_"+date.MONTH+"_"+date.DAY+".zip";
		fc.setSelectedFile(new File(fname));
		int i=fc.showOpenDialog(mainf);
		if (i==JFileChooser.APPROVE_OPTION)	//kdyz je zvolen spravny soubor
		{
			System.out.println(text(291));
			f=fc.getSelectedFile();
			Vypocet v=new Vypocet();
			v.action=2;
			v.mess=text(292);
			v.start();	
			
		}
	}
	
	/**
	 * Copies the file byte by byte into the zip entry opened just before. The zip stream stays
	 * open so the caller can start the next entry.
	 */
	static void writetozip(String fname,ZipOutputStream zw) throws IOException
	{
		FileInputStream fr=new FileInputStream(fname);
		int i=0;
		
		while(i>=-1)
		{
			i=fr.read();
			if(i==-1){break;}else
			zw.write(i);
		}
		fr.close();
	}
	
	/**
	 * The label shows mess, i, mess1 and ii joined; "Step ", 3, " of ", 13 gives "Step 3 of 13".
	 * Repainting the dialog makes the new text show up.
	 */
	static void waitdrep(JDialog waitd,Container cp,String mess, String mess1,JButton lab,int i,int ii)
	{
		lab.setText(mess+(i)+mess1+(ii));
		waitd.repaint();
	}
	
	public static void savexallaction(JDialog waitd,Container cp,String mess, String mess1,JButton lab)
	{
		FileOutputStream fw=null;
		
		// Each book rewrites its own backup file before any zipping starts. The archive therefore
		// holds the current in-memory data, not older files. Each book copies its fields from its
		// DBF, so a DBF missing in server mode is first restored from the data zip.
		String[] names={sur.entryname,jid.entryname,dod.entryname,bal.entryname,pre.entryname,pri.entryname,pro.entryname,
			prr.entryname,pror.entryname,sls.entryname,sta.entryname,suj.entryname,vyd.entryname,arc.entryname};
		try
		{
			// Restores each missing book file from the data zip. An IOException, such as an entry
			// missing from the zip, is printed and the backups are still written.
			for (int n=0;n<names.length;n++)
				if (!new File(pwd()+"/data/"+names[n]).exists()) copystream(getzipstream(pwd()+"/data/"+datazip,names[n]),pwd()+"/data/"+names[n]);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		waitdrep(waitd,cp,mess,mess1,lab,0,30);
		sur.writetobackup();
		waitdrep(waitd,cp,mess,mess1,lab,1,30);
		jid.writetobackup();
		waitdrep(waitd,cp,mess,mess1,lab,2,30);
		dod.writetobackup();
		waitdrep(waitd,cp,mess,mess1,lab,3,30);
		bal.writetobackup();
		waitdrep(waitd,cp,mess,mess1,lab,4,30);
		pre.writetobackup();
		waitdrep(waitd,cp,mess,mess1,lab,5,30);
		pri.writetobackup();
		waitdrep(waitd,cp,mess,mess1,lab,6,30);
		pro.writetobackup();
		waitdrep(waitd,cp,mess,mess1,lab,7,30);
		prr.writetobackup();
		waitdrep(waitd,cp,mess,mess1,lab,8,30);
		pror.writetobackup();
		waitdrep(waitd,cp,mess,mess1,lab,9,30);
		sls.writetobackup();
		waitdrep(waitd,cp,mess,mess1,lab,10,30);
		sta.writetobackup();
		waitdrep(waitd,cp,mess,mess1,lab,11,30);
		suj.writetobackup();
		waitdrep(waitd,cp,mess,mess1,lab,12,30);
		vyd.writetobackup();
		waitdrep(waitd,cp,mess,mess1,lab,13,30);
		arc.writetobackup();
		waitdrep(waitd,cp,mess,mess1,lab,14,30);
		
		try
		{
			// Creates or overwrites the chosen file; each entry is named after the book's
			// entryname and filled from its fname.
			fw = new FileOutputStream(f.getAbsolutePath());
			ZipOutputStream zw = new ZipOutputStream(fw);		
			
			zw.putNextEntry( new ZipEntry(sur.entryname));
			writetozip(sur.fname,zw);			
			waitdrep(waitd,cp,mess,mess1,lab,17,30);
			zw.putNextEntry( new ZipEntry(jid.entryname));
			writetozip(jid.fname,zw);			
			waitdrep(waitd,cp,mess,mess1,lab,18,30);
			zw.putNextEntry( new ZipEntry(dod.entryname));
			writetozip(dod.fname,zw);			
			waitdrep(waitd,cp,mess,mess1,lab,19,30);
			zw.putNextEntry( new ZipEntry(bal.entryname));
			writetozip(bal.fname,zw);			
			waitdrep(waitd,cp,mess,mess1,lab,20,30);
			zw.putNextEntry( new ZipEntry(pre.entryname));
			writetozip(pre.fname,zw);			
			waitdrep(waitd,cp,mess,mess1,lab,21,30);
			zw.putNextEntry( new ZipEntry(pri.entryname));
			writetozip(pri.fname,zw);			
			waitdrep(waitd,cp,mess,mess1,lab,22,30);
			zw.putNextEntry( new ZipEntry(pro.entryname));
			writetozip(pro.fname,zw);			
			waitdrep(waitd,cp,mess,mess1,lab,23,30);
			zw.putNextEntry( new ZipEntry(prr.entryname));
			writetozip(prr.fname,zw);
			waitdrep(waitd,cp,mess,mess1,lab,24,30);
			zw.putNextEntry( new ZipEntry(pror.entryname));
			writetozip(pror.fname,zw);
			waitdrep(waitd,cp,mess,mess1,lab,25,30);
			zw.putNextEntry( new ZipEntry(sta.entryname));
			writetozip(sta.fname,zw);
			waitdrep(waitd,cp,mess,mess1,lab,26,30);
			zw.putNextEntry( new ZipEntry(suj.entryname));
			writetozip(suj.fname,zw);
			waitdrep(waitd,cp,mess,mess1,lab,27,30);
			zw.putNextEntry( new ZipEntry(vyd.entryname));
			writetozip(vyd.fname,zw);
			waitdrep(waitd,cp,mess,mess1,lab,28,30);
			zw.putNextEntry( new ZipEntry(sls.entryname));
			writetozip(sls.fname,zw);			
			waitdrep(waitd,cp,mess,mess1,lab,29,30);
			zw.putNextEntry( new ZipEntry(arc.entryname));
			writetozip(arc.fname,zw);
			
			// Closing the zip stream writes the archive's closing directory, without which the
			// file cannot be read as a zip.
			zw.close();
		        
		
		}
		catch (FileNotFoundException e)
		{
			error(e);
		}
		catch(IOException e)
		{
			error(e);
		}

		
		// Reached after success and after an error dialog, so the wait dialog always closes.
		waitd.dispose();	
	}
	
	/**
	 * Returns the stream positioned at the start of the requested entry's data; reads then return
	 * its bytes until -1 marks the end of that entry. The caller must close the stream. Each call
	 * opens the archive again and scans it from the first entry.
	 */
	public static ZipInputStream getzipstream(String zipname,String entryname) throws IOException
	{		
		BufferedInputStream zin = new BufferedInputStream(new FileInputStream(zipname));
        CheckedInputStream csumi = new CheckedInputStream(zin, new Adler32());
        ZipInputStream in = new ZipInputStream(csumi);
        ZipEntry ze = in.getNextEntry();

        // skip forward to the requested entry (name compared case-insensitively)
        while (ze != null && !ze.getName().toUpperCase().equals(entryname.toUpperCase())){
            ze = in.getNextEntry();
        }
        // a missing entry is an error, not an empty file
        if (ze == null) {in.close(); throw new FileNotFoundException(zipname+": "+entryname);}
        return in;        
	}
	
	/**
	 * Writes the current entry over fname, replacing any file already there; the caller still owns
	 * and must close zi.
	 */
	static void readfromzip(String fname,ZipInputStream zi) throws IOException
	{
		FileOutputStream fw=new FileOutputStream(fname);
		System.out.println(fname);
		int i=0;
		while(i>=-1)
		{
			i=zi.read();
			if (i==-1)break;
			else
			fw.write(i);
		}
		fw.close();
	}
	
/**
 * Same copy as readfromzip, but this one closes both the zip stream and the file, so it suits
 * one-off restores.
 */
public static void copystream(ZipInputStream in,String fname) throws IOException
{
	FileOutputStream out=new FileOutputStream(fname);
	int i=0;
	while(i!=-1)
	{
		i=in.read();
		if (i==-1)break;
		else
		out.write(i);
	}
	in.close();
	out.close();	
}
	
	/**
	 * For each book it extracts the book's entry over its file, imports that file, and updates the
	 * saved list reference. The sur, jid and suj tables are on screen, so their models are told
	 * the data changed. A missing entry throws FileNotFoundException: books already imported keep
	 * the new data, while later books keep their old data. Any error is shown in a dialog, and
	 * saveall is skipped.
	 */
	public static void openxallaction(JDialog waitd,Container cp,String mess, String mess1,JButton lab)
	{
		try
		{
			waitdrep(waitd,cp,mess,mess1,lab,1,26);
			
			// getzipstream scans from the start of the archive on every call, so the import order
			// here does not have to match the order of the entries.
			ZipInputStream zr = getzipstream(f.getAbsolutePath(),sur.entryname);
			readfromzip(sur.fname,zr);
			sur.importall();
			surorig=sur.mainlist;
			zr.close();
			
			surt.reallocateIndexes();
			surt.fireTableDataChanged();
	
			waitdrep(waitd,cp,mess,mess1,lab,2,26);
				
			zr = getzipstream(f.getAbsolutePath(),jid.entryname);
			readfromzip(jid.fname,zr);
			jid.importall();
			zr.close();
			jidt.reallocateIndexes();
			jidt.fireTableDataChanged();
	
			jidorig=jid.mainlist;
				
			waitdrep(waitd,cp,mess,mess1,lab,3,26);
			zr = getzipstream(f.getAbsolutePath(),dod.entryname);
			readfromzip(dod.fname,zr);
			dod.importall();
			zr.close();
			dodorig=dod.mainlist;
			
			waitdrep(waitd,cp,mess,mess1,lab,4,26);
			zr = getzipstream(f.getAbsolutePath(),bal.entryname);
			readfromzip(bal.fname,zr);			
			bal.importall();
			zr.close();
			
			waitdrep(waitd,cp,mess,mess1,lab,5,26);
			zr = getzipstream(f.getAbsolutePath(),pre.entryname);
			readfromzip(pre.fname,zr);
			pre.importall();
			zr.close();
			
			waitdrep(waitd,cp,mess,mess1,lab,6,26);
			zr = getzipstream(f.getAbsolutePath(),pri.entryname);
			readfromzip(pri.fname,zr);
			pri.importall();
			zr.close();
			
			priorig=pri.mainlist;
			
			waitdrep(waitd,cp,mess,mess1,lab,7,26);
			zr = getzipstream(f.getAbsolutePath(),pro.entryname);
			readfromzip(pro.fname,zr);
			pro.importall();
			zr.close();
			
			proorig=pro.mainlist;
			
			waitdrep(waitd,cp,mess,mess1,lab,8,26);
			zr = getzipstream(f.getAbsolutePath(),pror.entryname);
			readfromzip(pror.fname,zr);			
			pror.importall();
			zr.close();
			
			prororig=pror.mainlist;
			
			waitdrep(waitd,cp,mess,mess1,lab,9,26);
			zr = getzipstream(f.getAbsolutePath(),prr.entryname);
			readfromzip(prr.fname,zr);			
			prr.importall();
			zr.close();
			
			prrorig=prr.mainlist;
			
			waitdrep(waitd,cp,mess,mess1,lab,10,26);
			zr = getzipstream(f.getAbsolutePath(),sls.entryname);
			readfromzip(sls.fname,zr);			
			sls.importall();
			zr.close();
			
			slsorig=sls.mainlist;
			
			waitdrep(waitd,cp,mess,mess1,lab,11,26);
			zr = getzipstream(f.getAbsolutePath(),sta.entryname);
			readfromzip(sta.fname,zr);			
			sta.importall();
			zr.close();
			
			staorig=sta.mainlist;
			
			waitdrep(waitd,cp,mess,mess1,lab,12,26);
			zr = getzipstream(f.getAbsolutePath(),suj.entryname);
			readfromzip(suj.fname,zr);			
			suj.importall();
			zr.close();
			
			sujorig=suj.mainlist;
			sujt.reallocateIndexes();
			sujt.fireTableDataChanged();
			
			waitdrep(waitd,cp,mess,mess1,lab,13,26);
			zr = getzipstream(f.getAbsolutePath(),vyd.entryname);
			readfromzip(vyd.fname,zr);			
			vyd.importall();
			zr.close();
			
			vydorig=vyd.mainlist;
			
			zr = getzipstream(f.getAbsolutePath(),arc.entryname);
			readfromzip(arc.fname,zr);
			arc.importall();
			zr.close();
			
			waitdrep(waitd,cp,mess,mess1,lab,14,26);
			
			waitdrep(waitd,cp,mess,mess1,lab,14,26);
			
			// Writes the imported books to the database or to the backup files, depending on the
			// mode.
			saveall();
		}
		catch (IOException e)
		{
			error(e);
		}
		catch (JDBFException e)
		{
			error(e);
		}
		catch (SQLException e)
		{
			error(e);
		}
		
		waitd.dispose();
	}
		
	/**
	 * Takes everything after the first '=' (the limit of 2 keeps any later '=' in the value),
	 * upper-cases it and looks for ANO or YES anywhere in it. So "server=yes" and "server=Ano
	 * local" give true, while "server=no" gives false.
	 */
	static boolean server()
	{
		if (param[5].split("=",2)[1].toUpperCase().indexOf("ANO")>=0)
		{
			return true;
		}
		else if (param[5].split("=",2)[1].toUpperCase().indexOf("YES")>=0)
		{
			return true;
		}
		
		return false;		
	}
	
	/**
	 * Same rule as server(), applied to param[6].
	 */
	static boolean kartaauto()
	{
		if (param[6].split("=",2)[1].toUpperCase().indexOf("ANO")>=0)
		{
			return true;
		}
		else if (param[6].split("=",2)[1].toUpperCase().indexOf("YES")>=0)
		{
			return true;
		}
		
		return false;
		
	}
	
	/**
	 * Same rule as server(), applied to param[7].
	 */
	static boolean vydejkaauto()
	{
		if (param[7].split("=",2)[1].toUpperCase().indexOf("ANO")>=0)
		{
			return true;
		}
		else if (param[7].split("=",2)[1].toUpperCase().indexOf("YES")>=0)
		{
			return true;
		}
		
		return false;
		
	}
	
	/**
	 * Shows a modal message with one label, or two when text2 is given, and a button below.
	 * Because the dialog is modal, show blocks until it is disposed. The button disposes it and
	 * then focuses c when c is not null. The new frame serves only as the owner that carries the
	 * icon.
	 */
	static void dialog(int x,int y,String title,String text1,String text2,String tooltip,String tlacitko,String image,String icon,JComponent c)
	{
		JFrame fra=new JFrame();
		JDialog dial=new JDialog(fra);
		JLabel lab=new JLabel(text1);
		Font tf=new Font("dialog",Font.BOLD,12);
		JButton but=new JButton(tlacitko,new ImageIcon(image));
		dial.setTitle(title);
		dial.setSize(x,y);
		dial.setModal(true);
		dial.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		lab.setToolTipText(tooltip);
		but.setToolTipText(tooltip);
		fra.setIconImage(new ImageIcon(icon).getImage());
		Container cp=dial.getContentPane();
		cp.setLayout(new BorderLayout());
		lab.setHorizontalAlignment(JLabel.CENTER);
		lab.setFont(tf);
		
		if(text2!=null)
		{
			JLabel lab1=new JLabel(text2);
			lab1.setHorizontalAlignment(JLabel.CENTER);
			lab1.setFont(tf);
			lab1.setToolTipText(tooltip);
			cp.add(lab,BorderLayout.NORTH);
			cp.add(lab1,BorderLayout.CENTER);
		}
		else
		{
			cp.add(lab,BorderLayout.CENTER); 
		}
		
		cp.add(but,BorderLayout.SOUTH);
		but.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dial.dispose();
				
				if (c!=null)
				{				
					c.requestFocus();
				}
		        }						
	    	});
		
		dial.show();
		
		
	}
	
	/**
	 * Tells the user that an operation failed, with the reason the exception gives.
	 */
	static void error(Exception e)
	{
		e.printStackTrace();
		// The exception's message is the first label; the second label is left out because text2
		// is null.
		dialog(480,85,text(338),e.getMessage(),null,"",text(321),"images/ok_sm.gif","images/star.gif",null);
	}
	
	/**
	 * Result of the last yndialog, written by its button handlers.
	 */
	static boolean retval=false;
	
	/**
	 * Lays the labels out in rows 0 and 1 (or only row 0) and the two buttons side by side in the
	 * next row. retval is reset to false before showing, and show blocks because the dialog is
	 * modal. The value returned after it is therefore the button pressed, and closing the window
	 * with neither button returns false.
	 */
	static boolean yndialog(int x,int y,String title,String text1,String text2,String tooltip,String tlacitko,String tlacitko_no,String image,String image_no,String icon,JComponent comp)
	{
		JFrame fra=new JFrame();
		JDialog dial=new JDialog(fra);
		JLabel lab=new JLabel(text1);
		Font tf=new Font("dialog",Font.BOLD,12);
		int buttonsline=1;
		JButton yes=new JButton(tlacitko,new ImageIcon(image));
		JButton no=new JButton(tlacitko_no,new ImageIcon(image_no));
		dial.setTitle(title);
		dial.setSize(x,y);
		dial.setModal(true);
		dial.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		lab.setToolTipText(tooltip);
		yes.setToolTipText(tooltip);
		fra.setIconImage(new ImageIcon(icon).getImage());
		Container cp=dial.getContentPane();
		cp.setLayout(gridbag);
		
		lab.setHorizontalAlignment(JLabel.CENTER);
		lab.setFont(tf);
				
		if(text2!=null)
		{
			JLabel lab1=new JLabel(text2);
			lab1.setHorizontalAlignment(JLabel.CENTER);
			lab1.setFont(tf);
			lab1.setToolTipText(tooltip);
			c=new GridBagConstraints(0,0,2,1,1,0,GridBagConstraints.CENTER,GridBagConstraints.VERTICAL,new Insets(0,0,0,0),0,0); 	
			cp.add(lab,c);
			c=new GridBagConstraints(0,1,2,1,1,0,GridBagConstraints.NORTH,GridBagConstraints.VERTICAL,new Insets(0,0,5,0),0,0); 	
			cp.add(lab1,c);
			buttonsline=2;
		}
		else
		{
			c=new GridBagConstraints(0,0,2,1,1,0,GridBagConstraints.CENTER,GridBagConstraints.VERTICAL,new Insets(0,0,5,0),0,0); 	
			cp.add(lab,c);
			
		}
		
		c=new GridBagConstraints(0,buttonsline,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0); 
		cp.add(yes,c);
		
		c=new GridBagConstraints(1,buttonsline,1,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0); 
		cp.add(no,c);
		retval=false;
		yes.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dial.dispose();
				if (comp!=null)
				{				
					comp.requestFocus();
				}
			
				retval=true;
		        }						
    	});
		no.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dial.dispose();
				if (comp!=null)
				{				
					comp.requestFocus();
				}
				
				retval=false;
		        }						
    	});
		dial.show();
		return retval;
	}
		
	/**
	 * An index outside the list makes the underlying get throw, and a non-String entry makes the
	 * cast throw.
	 */
	public static String text(int i)
	{
		return (String)texts.l.get(i);
	}
	
	/**
	 * Each byte read becomes one char of the result, so only single-byte text comes back
	 * unchanged. n also counts the final -1 read, so a 10-byte entry prints 11.
	 */
	public static String readfromzip(String zipname,String fname) throws IOException
	{
		ZipInputStream zi=getzipstream(zipname,fname);		
		StringWriter sw = new StringWriter();
		
		int i=0;int n=0;
		
		while(i>-1)
		{
			i=zi.read();n++;
			if(i>-1)sw.write(i);
		}
		zi.close();
		System.out.println(text(293)+n);
		return sw.toString();
	}
	
	/**
	 * Builds the command as explorer, a space, then up to three ';'-separated parts of param[1]'s
	 * value. The working directory is inserted only when the second part contains "pwd" after its
	 * first character. With "help=/doc; pwd;/index.html" the result is explorer, " /doc", the
	 * working directory and "/index.html".
	 */
	public static String commandstr()
	{
		String command=explorer+" ";
		String [] pars=param[1].split("=")[1].split(";");
		if (pars.length>0)command=command+pars[0];
		if ((pars.length>1) && (pars[1].indexOf("pwd")>0))command=command+pwd();
		if (pars.length>2)command=command+pars[2];
		return command;
	}
	
	/**
	 * With a number, it prints seven decimals and then keeps count of them by cutting the text, or
	 * drops the point and all decimals when count is 0 or below. For example, 3.14159 becomes
	 * "3.1415900", which is "3.14" with count 2 and "3" with count 0. count must not exceed 7.
	 * Without a number, inp must not be null and is cut to len. Either way the text is padded with
	 * spaces up to len, on the left when left is true; "3.14" with len 6 becomes "  3.14".
	 */
	public static String fstr(String inp,boolean left,int len,int count,Double num)
	{
		DecimalFormatSymbols unusualSymbols=new DecimalFormatSymbols(Locale.getDefault());
		unusualSymbols.setDecimalSeparator('.');
		unusualSymbols.setGroupingSeparator(' ');
		String strange = "#0.0000000";
		DecimalFormat myformat = new DecimalFormat (strange,unusualSymbols);
		myformat.setGroupingSize(4);
		if (num!=null)
		{
			if(inp==null)inp=new String();
			inp=""+myformat.format(num.doubleValue());
			if (count>0)
			{
				inp=inp.substring(0,inp.length()-7+count);
			}
			else
			{
				inp=inp.substring(0,inp.length()-8);
			}
		}
		else if (inp.length()>len)
		{
			inp=inp.substring(0,len);
		}
			              							
		while (inp.length()<len)
		{
			if (left==true){inp=" "+inp;} else {inp=inp+" ";}
		}
		
		return inp;
	}
	
	public static String fstr(String inp,boolean left,int len,int count,double num)
	{
		// Boxes the primitive so both overloads share the formatting above.
		return fstr(inp,left,len,count,new Double(num));
	}
	
	/**
	 * Replaces the first comma with '.' and drops anything after a second comma, so "12,5" gives
	 * "12.5" and "1,2,3" gives "1.2". A comma must be followed by more text, because "12," splits
	 * into a single part and index 1 then throws.
	 */
	public static String separ(String s)
	{
		int i = s.indexOf(",");		
        if (i>=0) s = s.split(",")[0]+"."+s.split(",")[1];
		return s;
	}
		
}
