/*
 * Builds a window with an item table (SurBook2 via SurTable2) on top, a movement table (KmoBook
 * via KmoTable) below it, vertical toolbars on the left and a bold status label at the bottom. The
 * constructor fixes the call order: create frame, load data, lay out, show, attach listeners, then
 * publish itself as MainC.karty. Clicking an item row reloads the PrrBook2 and KmoBook data for
 * that row's id. Heavier work (recalculation, closing, both printouts) is handed to a Vypocet
 * object with an action code and the surt model. The two report builders fill an HTML template
 * from a zip by splitting it on a marker text and writing values between consecutive pieces, then
 * run an external command on the result.
 */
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
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class Karty {
/**
 * Initial frame width and height in pixels, used by initpartone.
 */
int x = 770, y = 580;
JFrame mainf;
Container cp;
GridBagLayout gridbag = new GridBagLayout();
/**
 * Replaced by a fresh GridBagConstraints before each add in initform.
 */
GridBagConstraints c;
/**
 * Item records; readall in initdata fills them, and the filter button and Enter key narrow them by
 * the text in filterf.
 */
SurBook2 sur = new SurBook2();
SurTable2 surt;
JTable surjt;
JScrollPane surtf;
/**
 * Loaded once with a null table in initdata, then reloaded from surjt on every row click.
 */
PrrBook2 prr= new PrrBook2();
PrrTable2 prrt;
JTable prrjt;
JScrollPane prrtf;
/**
 * Movement records for one item at a time; reloaded on each row click and, inside
 * printsestactionp, once per printed item.
 */
KmoBook kmo= new KmoBook();
KmoTable kmot;
JTable kmojt;
JScrollPane kmotf;

		/**
		 * Toolbar controls; tooltips are set in initform and every button handler is attached in
		 * actions.
		 */
		JButton filtert = new JButton(new ImageIcon("images/filter.gif"));
		JButton calcst = new JButton(new ImageIcon("images/recalculate.gif"));
		JTextField filterf = new JTextField("");
		JButton vyber = new JButton(new ImageIcon("images/zuzit_vyber1.gif"));
		JTextField movefrom = new JTextField("1-1-2004");
		JTextField moveto = new JTextField(""+new MyDate().deur());
		/**
		 * Passed to kmo.readonefrto on each load of movements; the last two entries are ":" and an
		 * empty string.
		 */
		String stav[] = {MainC.text(307),MainC.text(147),MainC.text(308),MainC.text(309),":",""};
		JButton uzaver = new JButton(new ImageIcon("images/hrnec_pokl.gif"));
		JButton archive = new JButton(new ImageIcon("images/archive.gif"));
		JButton archiver = new JButton(new ImageIcon("images/sverak.gif"));
		JButton print = new JButton(new ImageIcon("images/printer.gif"));
		JButton printp = new JButton(new ImageIcon("images/printer.gif"));
		/**
		 * Quantity that transform assembles, parsed through MainC.separ; starts at "0" and is
		 * right-aligned in initform.
		 */
		JTextField transf = new JTextField("0");
		JButton trans = new JButton(new ImageIcon("images/zamena.gif"));


/**
 * Status text shown in the bottom toolbar with a bold 15-point dialog font.
 */
public JLabel lab = new JLabel("...");

/**
 * initform needs the tables built by initdata and may already call calcst, which uses surt, so
 * initdata must run first. Listeners are attached only after the frame is shown. MainC.karty is
 * assigned at the end, though calcst also assigns it earlier when kartaauto is on.
 */
public Karty() {
	initpartone();
	initdata();
	initform();
	mainf.show();
	actions();
	MainC.karty = this;
	}


/**
 * The GridBagLayout set here is what the constraint-based adds in initform depend on.
 */
void initpartone() {
	mainf = new JFrame(MainC.text(305));
	cp = mainf.getContentPane();
	mainf.setIconImage(new ImageIcon("images/book.gif").getImage());
	mainf.setSize(x,y);
	cp.setLayout(gridbag);
	}

/**
 * AUTO_RESIZE_OFF keeps columns at their own widths so wide item tables scroll sideways. The
 * scroll pane is built with both bars always visible, then the horizontal bar is switched to
 * appear only when needed. MainC.surjt2 receives the same JTable instance.
 */
void initdata() {
	sur.readall();
	surt = new SurTable2(sur);
	surjt = new JTable(surt);
	surjt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	MainC.surjt2 = surjt;
	surtf = new JScrollPane(surjt,
		javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
		javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	surtf.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

	prr.readall(null);
	prrt = new PrrTable2(prr);
	prrjt = new JTable(prrt);
	prrtf = new JScrollPane(prrjt);

	kmot = new KmoTable(kmo);
	kmojt = new JTable(kmot);
	kmotf = new JScrollPane(kmojt);

	}

/**
 * The grid has toolbars in column 0 and tables in column 1. Headers and header mouse listeners are
 * set on each table after it is added. When MainC.kartaauto() is true, a recalculation starts as
 * soon as the layout is built.
 */
void initform() {
transf.setHorizontalAlignment(SwingConstants.RIGHT);

JToolBar mybar = new JToolBar();
mybar.setOrientation(JToolBar.VERTICAL);
mybar.add(filterf);
mybar.add(filtert);
mybar.add(calcst);
mybar.add(uzaver);
mybar.add(archive);
mybar.add(transf);
mybar.add(trans);
mybar.setFloatable(false);
filterf.setToolTipText(MainC.text(144));
filtert.setToolTipText(MainC.text(145));
calcst.setToolTipText(MainC.text(248));
uzaver.setToolTipText(MainC.text(249));
archive.setToolTipText(MainC.text(250));

JToolBar mybar1 = new JToolBar();
mybar1.setOrientation(JToolBar.VERTICAL);
mybar1.add(vyber);
mybar1.add(archiver);
mybar1.add(print);
mybar1.add(printp);
mybar1.setFloatable(false);

vyber.setToolTipText(MainC.text(251));
archiver.setToolTipText(MainC.text(252));
print.setToolTipText(MainC.text(253));
printp.setToolTipText(MainC.text(255));
transf.setToolTipText(MainC.text(334));
trans.setToolTipText(MainC.text(334));

Font tf = new Font("dialog",Font.BOLD,15);
lab.setFont(tf);
JToolBar mybar2 = new JToolBar();
mybar2.setOrientation(JToolBar.HORIZONTAL);
mybar2.add(lab);
mybar2.setFloatable(false);

// Column 0 has no horizontal weight and no fill, so the toolbars keep their preferred width while
// column 1 takes all extra width.
c = new GridBagConstraints(0,0,1,1,0.0,1.0,
GridBagConstraints.NORTH,GridBagConstraints.NONE,
new Insets(0,0,0,0),0,0);
cp.add(mybar,c);
c = new GridBagConstraints(1,0,1,1,1.0,1.0,
GridBagConstraints.CENTER,GridBagConstraints.BOTH,
new Insets(0,0,0,0),0,0);
cp.add(surtf,c);
surt.initheaders(surjt);
surt.addMouseListenerToHeaderInTable(surjt);

// A grid height of 2 lets the second toolbar span both the movement-table row and the status row.
c = new GridBagConstraints(0,1,1,2,0.0,1.0,
GridBagConstraints.NORTH,GridBagConstraints.NONE,
new Insets(0,0,0,0),0,0);
cp.add(mybar1,c);
c = new GridBagConstraints(1,1,1,1,1.0,1.0,
GridBagConstraints.CENTER,GridBagConstraints.BOTH,
new Insets(0,0,0,0),0,0);
cp.add(kmotf,c);
kmot.initheaders(kmojt);
kmot.addMouseListenerToHeaderInTable(kmojt);

// A vertical weight of 0 keeps the status bar at its preferred height, while the two table rows,
// each weighted 1.0, split the remaining height equally.
c = new GridBagConstraints(1,2,1,1,1.0,0.0,
GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
new Insets(0,0,0,0),0,0);
cp.add(mybar2,c);

if (MainC.kartaauto()) {calcst();}
	}

/**
 * Must run after initdata and initform, since every handler uses the tables, models and buttons
 * they set up.
 */
void actions() {
surjt.addMouseListener(new MouseListener() {
// prr.readall reads the selection from surjt itself; each model recomputes its index map before
// fireTableDataChanged. The id is read from column 0 after prr is already reloaded, so an
// exception there leaves prr refreshed and kmo unchanged; any exception is only printed.
public void mouseClicked(MouseEvent e) {
try{
int ix = surjt.getSelectedRow();
// With no selection row 0 is used, so a click still loads the first item.
if (ix<0) {ix = 0;}
prr.readall(surjt);
prrt.reallocateIndexes();
prrt.fireTableDataChanged();
int id = new Integer(surjt.getValueAt(ix,0).toString()).intValue();
kmo.readonefrto(id,stav);
kmot.reallocateIndexes();
kmot.fireTableDataChanged();
} catch (Exception ex) {
ex.printStackTrace();
}
};
public void mousePressed(MouseEvent e) {};
public void mouseReleased(MouseEvent e) {};
public void mouseEntered(MouseEvent e) {};
public void mouseExited(MouseEvent e) {};
});

filtert.addActionListener(new ActionListener(){
public void actionPerformed(ActionEvent e){
	// reallocateIndexes runs before fireTableDataChanged so the view maps onto the filtered set;
	// the Enter handler below repeats the same three steps.
	sur.filter(filterf.getText());
	surt.reallocateIndexes();
	surt.fireTableDataChanged();
	}});

calcst.addActionListener(new ActionListener(){
public void actionPerformed(ActionEvent e){
	calcst();
 	};});
uzaver.addActionListener(new ActionListener(){
public void actionPerformed(ActionEvent e){
	uzaverka();
		}});
archive.addActionListener(new ActionListener(){
public void actionPerformed(ActionEvent e){
	displayid();}});
archiver.addActionListener(new ActionListener(){
public void actionPerformed(ActionEvent e){
	omezarchiv();}});
print.addActionListener(new ActionListener(){
public void actionPerformed(ActionEvent e){
printsest();}});
printp.addActionListener(new ActionListener(){
public void actionPerformed(ActionEvent e){
printsestp();}});
filterf.addKeyListener(new KeyListener(){
public void keyTyped(KeyEvent e){};
public void keyPressed(KeyEvent e){
if (e.getKeyCode()==KeyEvent.VK_ENTER) {
	sur.filter(filterf.getText());
	surt.reallocateIndexes();
	surt.fireTableDataChanged();
	}}
public void keyReleased(KeyEvent e){};
});
vyber.addActionListener(new ActionListener(){
public void actionPerformed(ActionEvent e){
	// Each click opens a new FromTo. Its button stores the returned array in both prr.frto and
	// MainC.staa.f (the same array object) and recalculates; the reports print elements 0–2 as the
	// start date and 3–5 as the end date.
	FromTo ft = new FromTo();
	ft.nastavit.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent e){
	int para[] = ft.fromto();
	prr.frto = para;
	MainC.staa.f = para;
	calcst();
	}});
}});
trans.addActionListener(new ActionListener(){
public void actionPerformed(ActionEvent e){
	transform();
}});
}
/**
 * MainC.karty is set before the work is handed on. A new Vypocet gets action code 1 and the surt
 * model, then start is called.
 */
public void calcst() {
			MainC.karty = this;
			Vypocet v = new Vypocet();
			v.action = 1;
			v.t = surt;
			v.start();
}

/**
 * Set by uzaverka; uzaverkaaction reads the chosen range from it and disposes its frame, so
 * uzaverka must run first.
 */
FromTo ft = null;
/**
 * Read by the editor save listeners each time they fire.
 */
JEditorPane editorPane;

/**
 * Shows three MainC.dialog messages, then opens a FromTo. Its button gets the text MainC.text(81),
 * loses its tooltip and triggers uzaverkaaction.
 */
void uzaverka() {
System.out.println("Test... Nyni mozna bude probihat uzaverka....");
MainC.dialog(480,85,MainC.text(74),
MainC.text(75),MainC.text(76),
"",MainC.text(77),
"images/ok_sm.gif","images/star.gif",null);
MainC.dialog(480,85,MainC.text(74),
MainC.text(78),MainC.text(79),
"",MainC.text(80),
"images/ok_sm.gif","images/star.gif",null);
MainC.dialog(480,85,MainC.text(74),
MainC.text(83),MainC.text(84),
"",MainC.text(85),
"images/ok_sm.gif","images/star.gif",null);
ft = new FromTo();
ft.nastavit.setToolTipText("");
ft.nastavit.setText(MainC.text(81));
ft.nastavit.addActionListener(new ActionListener(){
public void actionPerformed(ActionEvent e) {
	uzaverkaaction();
}});
}
void uzaverkaaction() {
System.out.println("Test, tak ja tedy tu uzaverku provedu kdyz se neda nic jineho delat..");
// The printed values are the end date the user chose; they are read before the start date is
// overwritten below.
int frto[] = ft.fromto();
System.out.println("Vybrali jste datum.. k "+frto[3]+"-"+frto[4]+"-"+frto[5]);
// The start date is forced to 1-1-2000 and only the end date is kept. For example,
// 5-3-2003..31-12-2004 becomes 1-1-2000..31-12-2004. The array is then shared by prr.frto and
// MainC.staa.f.
frto[0] = 1; frto[1] = 1; frto[2] = 2000;
prr.frto = frto;
MainC.staa.f = frto;
MainC.finished = false;
// MainC.finished is cleared just before the test. The action-7 Vypocet starts only if
// MainC.uzaverfail is still false afterwards, and the FromTo frame is disposed in both cases.
MainC.sur.uzaverkatest();
if (!MainC.uzaverfail) {
	Vypocet v = new Vypocet();
	v.action = 7;
	v.t = surt;
	v.start();
	}
ft.fra.dispose();
}


/**
 * Uses the column-0 value of the selected row, or of row 0 when none is selected. Going through
 * toString lets the cell hold either an Integer or a String.
 */
void displayid() {
int ix = surjt.getSelectedRow();
if (ix<0) {ix = 0;}
int id = new Integer(surjt.getValueAt(ix,0).toString()).intValue();
MainC.arc.displayid(id);
}


/**
 * If MainC.param[10] has no text after '=' or that text is not an integer, the method returns
 * before touching the archive.
 */
void omezarchiv() {
int arcsize = 1000000;
try {
	arcsize = new Integer(MainC.param[10].split("=")[1]).intValue();
	} catch (Exception e) {
	return;
	}
MainC.server();
MainC.arc.ssort();
// After sorting, records are removed from index 0 until the size is within the limit. For example,
// a limit of 3 with 5 records removes the first two sorted records.
while (MainC.arc.size()>arcsize) {
	MainC.arc.delrec(0);
	}
}

/**
 * Sets MainC.karty, then hands the report to a new Vypocet with action code 8.
 */
public void printsest() {
	MainC.karty = this;
	Vypocet v = new Vypocet();
	v.action = 8;
	v.t = surt;
	v.start();
}

/**
 * The template comes from MainC.readfromzip(MainC.text(50), MainC.text(95)) and is split on
 * MainC.text(57). Pieces 0–5 form the header, with today's date and the MainC.staa.f period.
 * Pieces 6–18 form the row template, reused once per selected row. Pieces 16–25 form the footer,
 * so the template must have at least 26 pieces. If the read fails, the error is printed and the
 * empty string is split instead.
 */
public void printsestaction(JDialog waitd, Container cp1, String mess, String mess1, JButton lab) {
System.out.println("Budu tisknout vydejku...");
String htmls = new String();
JFrame mainf = new JFrame(MainC.text(94));
Container cp = mainf.getContentPane();
String zipname = MainC.text(50);
String fname = MainC.text(95);
String oname = MainC.text(52);
JButton print = new JButton(MainC.text(53),new ImageIcon("images/printer.gif"));
JButton fprint = new JButton(MainC.text(54),new ImageIcon("images/printer_file.gif"));
try {
	htmls = MainC.readfromzip(zipname,fname);
} catch (IOException e) {e.printStackTrace();}
print.setToolTipText(MainC.text(55));
fprint.setToolTipText(MainC.text(56)+MainC.pwd()+"\\"+oname);
int rows = 0;
String htmls1[] = htmls.split(MainC.text(57));
int idx = 0;
htmls = "";
StringWriter sw = new StringWriter();
sw.write(htmls1[idx++]);
sw.write(htmls1[idx++]);
sw.write(""+new MyDate().deur()+htmls1[idx++]);
sw.write(""+MainC.staa.f[0]+"-"+MainC.staa.f[1]+"-"+MainC.staa.f[2]+" "+htmls1[idx++]);
sw.write(""+MainC.staa.f[3]+"-"+MainC.staa.f[4]+"-"+MainC.staa.f[5]+" "+htmls1[idx++]);
sw.write(htmls1[idx++]);
int celkem = surt.getRowCount();
double pocf = 0, prif = 0, vydf = 0, endf = 0;
for (int rowix = 0; rowix < celkem; rowix++) {
// Progress is reported for every row of the table, selected or not, as rowix out of celkem.
MainC.waitdrep(waitd,cp,mess,mess1,lab,rowix,celkem);
if (surjt.isRowSelected(rowix)) {
	int id = ((Integer)surjt.getValueAt(rowix,0)).intValue();
	// Reads the opening (stam), receipt (stap), issue (stav) and final (staa) state records for
	// the item. Each cena found adds to its column total.
	SurRec sur = MainC.sur.findid(id,MainC.surorig);
	StaRec poc = null; StaRec pri = null; StaRec vyd = null; StaRec end = null;
	poc = MainC.stam.findsurid(id);
	pri = MainC.stap.findsurid(id);
	vyd = MainC.stav.findsurid(id);
	end = MainC.staa.findsurid(id);
	if (poc!=null) {pocf+=poc.cena;}
	if (pri!=null) {prif+=pri.cena;}
	if (vyd!=null) {vydf+=vyd.cena;}
	if (end!=null) {endf+=end.cena;}

	sw.write(htmls1[idx++]);
	sw.write(""+sur.id+htmls1[idx++]);
	sw.write(""+sur.kod+htmls1[idx++]);
	sw.write(""+sur.nazev+htmls1[idx++]);
	sw.write(""+sur.mj+htmls1[idx++]);
	// Each of the four states fills a pair of cells, mnoz then cena. A missing record writes "."
	// into both cells, so the piece index advances by two either way.
	if (poc!=null) {
		sw.write(MainC.fstr(null,true,9,1,poc.mnoz)
		+htmls1[idx++]);
		sw.write(MainC.fstr(null,true,9,0,poc.cena)
		+htmls1[idx++]);
	} else {sw.write("."+htmls1[idx++]);
			sw.write("."+htmls1[idx++]);}
	if (pri!=null) {
	sw.write(MainC.fstr(null,true,9,1,pri.mnoz)
		+htmls1[idx++]);
		sw.write(MainC.fstr(null,true,9,0,pri.cena)
		+htmls1[idx++]);
	} else {sw.write("."+htmls1[idx++]);
			sw.write("."+htmls1[idx++]);}
	if (vyd!=null) {
	sw.write(MainC.fstr(null,true,9,1,vyd.mnoz)
		+htmls1[idx++]);
		sw.write(MainC.fstr(null,true,9,0,vyd.cena)
		+htmls1[idx++]);
	} else {sw.write("."+htmls1[idx++]);
			sw.write("."+htmls1[idx++]);}
	if (end!=null) {
	sw.write(MainC.fstr(null,true,9,1,end.mnoz)
		+htmls1[idx++]);
		sw.write(MainC.fstr(null,true,9,0,end.cena)
		+htmls1[idx++]);
	} else {sw.write("."+htmls1[idx++]);
			sw.write("."+htmls1[idx++]);}
	// rewind to the start of the row template for the next selected row
	idx-=13;
	rows++;
	}
}
// idx is 6 after the loop whether or not any row was selected, so this jump starts the footer at
// piece 16.
idx+=10;
sw.write(htmls1[idx++]);
sw.write(htmls1[idx++]);



sw.write(htmls1[idx++]);

sw.write(htmls1[idx++]);
// rows*0+2 is always 2, so MainC.text(58) is written twice whatever the row count.
for (int rowix=0;rowix<(rows*0+2);rowix++) {
sw.write(MainC.text(58));
}
sw.write(htmls1[idx++]);
sw.write(MainC.text(62)+htmls1[idx++]);
// The four totals are the summed cena values of the printed rows.
sw.write(MainC.fstr(null,true,12,0,pocf)+htmls1[idx++]);
sw.write(MainC.fstr(null,true,12,0,prif)+htmls1[idx++]);
sw.write(MainC.fstr(null,true,12,0,vydf)+htmls1[idx++]);
sw.write(MainC.fstr(null,true,12,0,endf)+htmls1[idx++]);
sw.write(MainC.text(58));

try { BufferedWriter fw = new BufferedWriter(
			new FileWriter(MainC.param[1].split("=")[1].split(";")[2].substring(1)+oname));
		fw.write(new String(sw.toString()));
		fw.close();
		Runtime ggg = Runtime.getRuntime();
		ggg.exec(MainC.commandstr()+oname);
	} catch (IOException e) {
		e.printStackTrace();
		}
// Reached after an IOException as well, because the catch only prints the error.
waitd.dispose();
}

/**
 * Sets MainC.karty, then hands the movement report to a new Vypocet with action code 9.
 */
public void printsestp() {
	MainC.karty = this;
	Vypocet v = new Vypocet();
	v.action = 9;
	v.t = surt;
	v.start();
}

/**
 * Builds the same header, item rows and footer as printsestaction from template MainC.text(96).
 * After each item row, one line per matching movement is added using the same row template; the
 * footer repeats MainC.text(58) three times.
 */
public void printsestactionp(JDialog waitd, Container cp1, String mess, String mess1, JButton lab) {
System.out.println("Budu tisknout vydejku...");
String htmls = new String();
JFrame mainf = new JFrame(MainC.text(94));
Container cp = mainf.getContentPane();
String zipname = MainC.text(50);
String fname = MainC.text(96);
String oname = MainC.text(52);
JButton print = new JButton(MainC.text(53),new ImageIcon("images/printer.gif"));
JButton fprint = new JButton(MainC.text(54),new ImageIcon("images/printer_file.gif"));
try {
	htmls = MainC.readfromzip(zipname,fname);
} catch (IOException e) {e.printStackTrace();}
print.setToolTipText(MainC.text(55));
fprint.setToolTipText(MainC.text(56)+MainC.pwd()+"\\"+oname);
int rows = 0;
String htmls1[] = htmls.split(MainC.text(57));
int idx = 0;
htmls = "";
StringWriter sw = new StringWriter();
sw.write(htmls1[idx++]);
sw.write(htmls1[idx++]);
sw.write(""+new MyDate().deur()+htmls1[idx++]);
sw.write(""+MainC.staa.f[0]+"-"+MainC.staa.f[1]+"-"+MainC.staa.f[2]+" "+htmls1[idx++]);
sw.write(""+MainC.staa.f[3]+"-"+MainC.staa.f[4]+"-"+MainC.staa.f[5]+" "+htmls1[idx++]);
sw.write(htmls1[idx++]);
int celkem = surt.getRowCount();
double pocf = 0, prif = 0, vydf = 0, endf = 0;
for (int rowix = 0; rowix < celkem; rowix++) {
MainC.waitdrep(waitd,cp,mess,mess1,lab,rowix,celkem);
if (surjt.isRowSelected(rowix)) {
	int id = ((Integer)surjt.getValueAt(rowix,0)).intValue();
	SurRec sur = MainC.sur.findid(id,MainC.surorig);
	StaRec poc = null; StaRec pri = null; StaRec vyd = null; StaRec end = null;
	poc = MainC.stam.findsurid(id);
	pri = MainC.stap.findsurid(id);
	vyd = MainC.stav.findsurid(id);
	end = MainC.staa.findsurid(id);
	if (poc!=null) {pocf+=poc.cena;}
	if (pri!=null) {prif+=pri.cena;}
	if (vyd!=null) {vydf+=vyd.cena;}
	if (end!=null) {endf+=end.cena;}

	sw.write(htmls1[idx++]);
	sw.write(""+sur.id+htmls1[idx++]);
	sw.write(""+sur.kod+htmls1[idx++]);
	sw.write(""+sur.nazev+htmls1[idx++]);
	sw.write(""+sur.mj+htmls1[idx++]);
	if (poc!=null) {
		sw.write(MainC.fstr(null,true,9,1,poc.mnoz)
		+htmls1[idx++]);
		sw.write(MainC.fstr(null,true,9,0,poc.cena)
		+htmls1[idx++]);
	} else {sw.write("."+htmls1[idx++]);
			sw.write("."+htmls1[idx++]);}
	if (pri!=null) {
	sw.write(MainC.fstr(null,true,9,1,pri.mnoz)
		+htmls1[idx++]);
		sw.write(MainC.fstr(null,true,9,0,pri.cena)
		+htmls1[idx++]);
	} else {sw.write("."+htmls1[idx++]);
			sw.write("."+htmls1[idx++]);}
	if (vyd!=null) {
	sw.write(MainC.fstr(null,true,9,1,vyd.mnoz)
		+htmls1[idx++]);
		sw.write(MainC.fstr(null,true,9,0,vyd.cena)
		+htmls1[idx++]);
	} else {sw.write("."+htmls1[idx++]);
			sw.write("."+htmls1[idx++]);}
	if (end!=null) {
	sw.write(MainC.fstr(null,true,9,1,end.mnoz)
		+htmls1[idx++]);
		sw.write(MainC.fstr(null,true,9,0,end.cena)
		+htmls1[idx++]);
	} else {sw.write("."+htmls1[idx++]);
			sw.write("."+htmls1[idx++]);}
	// rewind to the start of the row template; movement rows reuse it
	idx-=13;
// Reloads the shared kmo list for this item; only entries whose surid equals the item id are
// printed.
kmo.readonefrto(sur.id,stav);
int kmos = kmo.size();
	for (int move = 0; move < kmos; move++) {
		KmoRec km = kmo.get(move);
		if (km.surid == sur.id) {
		// A movement line puts "..." in the id and code cells, the doklad and date in the name and
		// unit cells, and "." in the opening pair.
		sw.write(htmls1[idx++]);
		sw.write("..."+htmls1[idx++]);
		sw.write("..."+htmls1[idx++]);
		sw.write(""+km.doklad+htmls1[idx++]);
		sw.write(""+km.datum.deur()+htmls1[idx++]);
		sw.write("."+htmls1[idx++]);
		sw.write("."+htmls1[idx++]);
			// A movement with mnoz of 0 or more fills the receipt pair, and a negative one fills
			// the issue pair. For example, mnoz 5 goes to the receipt cells and mnoz -2 to the
			// issue cells; the final pair is always ".".
			if (km.mnoz>=0) {
			sw.write(MainC.fstr(null,true,9,3,km.mnoz)+htmls1[idx++]);
			sw.write(MainC.fstr(null,true,9,2,km.cena)+htmls1[idx++]);
			} else {
			sw.write("."+htmls1[idx++]);
			sw.write("."+htmls1[idx++]);
			}
			if (km.mnoz<0) {
			sw.write(MainC.fstr(null,true,9,3,km.mnoz)+htmls1[idx++]);
			sw.write(MainC.fstr(null,true,9,2,km.cena)+htmls1[idx++]);
			} else {
			sw.write("."+htmls1[idx++]);
			sw.write("."+htmls1[idx++]);
			}
		sw.write("."+htmls1[idx++]);
		sw.write("."+htmls1[idx++]);
		// Brings idx back from 19 to 6 so the next movement or item reuses the row template.
		idx-=13;
		rows++;
		}
	}
	rows++;
}
}
idx+=10;
sw.write(htmls1[idx++]);
sw.write(htmls1[idx++]);



sw.write(htmls1[idx++]);

sw.write(htmls1[idx++]);
// rows*0+3 is always 3, so the count of printed lines does not change this loop.
for (int rowix=0;rowix <(rows*0+3);rowix++) {

sw.write(MainC.text(58));
}
sw.write(htmls1[idx++]);
sw.write(MainC.text(62)+htmls1[idx++]);
sw.write(MainC.fstr(null,true,12,0,pocf)+htmls1[idx++]);
sw.write(MainC.fstr(null,true,12,0,prif)+htmls1[idx++]);
sw.write(MainC.fstr(null,true,12,0,vydf)+htmls1[idx++]);
sw.write(MainC.fstr(null,true,12,0,endf)+htmls1[idx++]);
sw.write(MainC.text(58));
try { BufferedWriter fw = new BufferedWriter(
			new FileWriter(MainC.param[1].split("=")[1].split(";")[2].substring(1)+oname));
		fw.write(new String(sw.toString()));
		fw.close();
		Runtime ggg = Runtime.getRuntime();
		ggg.exec(MainC.commandstr()+oname);
	} catch (IOException e) {
		e.printStackTrace();
		}

waitd.dispose();
}

/**
 * Returns without change when nothing is selected, when the item's sloz is 0, or when
 * MainC.sta.mainlist is null.
 */
void transform() {
int i = surjt.getSelectedRow();
if (i<0) {return;}
int id = new Integer(surjt.getValueAt(i,0).toString()).intValue();
SurRec sr = MainC.sur.findid(id,MainC.surorig);
StaRec sta = null; StaRec stap = null;
if (sr.sloz==0) {return;}
if (MainC.sta.mainlist==null) {
System.out.println("staorig is null");
return;}

sta = MainC.sta.findsurid(sr.id,MainC.sta.mainlist);
// Text in transf that is not a number makes new Double throw before any stock record is changed.
double quant = new Double(MainC.separ(transf.getText())).doubleValue();
// consume the component parts and add the assembled item
for (int ix=0;ix<MainC.slsorig.size();ix++) {
		// Each part record of the assembled item lowers the part's stock by quant times sl.mnoz
		// and rescales its cena at the old unit price. For example, mnoz 10 and cena 50 give a
		// unit price of 5; with quant 2 and sl.mnoz 3, mnoz becomes 4 and cena 20.
		SlsRec sl = (SlsRec)MainC.slsorig.get(ix);
		if (sl.celekid==sr.id) {
			SurRec srp = MainC.sur.findid(sl.castid,MainC.surorig);
stap = MainC.sta.findsurid(srp.id,MainC.sta.mainlist);
			if (stap!=null) {
			double uprice = 0;
			if (stap.mnoz !=0){uprice = stap.cena / stap.mnoz;}
			stap.mnoz-=(quant*sl.mnoz);
			stap.cena = uprice*stap.mnoz;
			// A zero result, for instance when the old mnoz was 0 so the unit price stayed 0, is
			// replaced by mnoz times the part's list cena. For example, mnoz 0 becomes -6 and cena
			// becomes -6 times srp.cena.
			if (stap.cena==0) {
			stap.cena=stap.mnoz*srp.cena;
			}
			}
			else {
			// A part with no stock record gets a new one dated today, with negative quantity and
			// value priced at its list cena.
			MainC.sta.addrec(sl.castid,-quant*sl.mnoz,-quant*sl.mnoz*srp.cena,new MyDate());
			}

			}
		}
// The assembled item gains quant, using the same unit-price rescaling and zero fallback as the
// parts, or gets a new record worth quant times its cena.
if (sta!=null) {
			double uprice = 0;
			if (sta.mnoz !=0){uprice = sta.cena / sta.mnoz;}
			sta.mnoz+=quant;
			sta.cena = uprice*sta.mnoz;
			if (sta.cena==0) {
			sta.cena=sta.mnoz*sr.cena;
			}
}
else {
	MainC.sta.addrec(sr.id,quant,quant*sr.cena,new MyDate());
	}

// Recalculates so the item table shows the changed stock.
calcst();
}


}
