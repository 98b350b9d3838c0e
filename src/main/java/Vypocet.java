import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Zpravidla to co je hodne navolano by se mělo dělat ve stide aby běžela normalne tady např. staveni we dne nebo mesice saving všeho atd..
 *
 */
public class Vypocet extends Thread {

	//Tabulka
	Table t;
	
	//je to číslo které určuje co se má udělat
	public int action=0;
	//Zprava co ted delam
	public String mess=MainC.text(63);
	//dialog 
	public JFrame fra=new JFrame();
	/**
	 * The wait dialog is owned by the frame fra, which is never shown.
	 */
	public JDialog waitd=new JDialog(fra);
	

	public void run(){
		int x=250,y=55;

		waitd.setTitle(MainC.text(302));
		waitd.setSize(x,y);

		//Zprava pri cekani
		fra.setIconImage(new ImageIcon ("images/lock.gif").getImage());
		Container cp = waitd.getContentPane();
		String mess1=" z ";
		// The label starts as the message with counter 0 followed by " z ", and the action methods
		// receive lab to update it.
		JButton lab = new JButton(mess+0+mess1,new ImageIcon("images/working1.gif"));
		cp.add(lab,BorderLayout.CENTER);
			// Showing is queued on the event thread, so this worker goes straight on to the
			// action.
			SwingUtilities.invokeLater(new Runnable() {public void run() {waitd.show();}});
		
		MainC.finished=false;
		switch(action){
		   // Action 1 needs t to be set, because its table is refreshed after the calculation.
		   case 1: MainC.staa.calcstavaction(waitd,cp,mess,mess1,lab);
		   t.fireTableDataChanged();
		   break;
		   case 2: 
			   MainC.savexallaction(waitd,cp,mess,mess1,lab);
		   break;
		   case 3: MainC.init(waitd,cp,mess,mess1,lab); 
		   break;
		   case 4: MainC.openxallaction(waitd,cp,mess,mess1,lab);
		   break;
		   case 5: MainC.jid.receptur(waitd,cp,mess,mess1,lab);
		   break;
		   case 6: 
			   if (MainC.tbar2.vydejka!=null)MainC.tbar2.vydejka.printvydaction(waitd,cp,mess,mess1,lab); 
			   break; 
		   case 7: MainC.staa.calcstavaction(waitd,cp,mess,mess1,lab);
		   	// The dialog is queued to show again between the calculation and the closing step.
		   	SwingUtilities.invokeLater(new Runnable() {public void run() {waitd.show();}});
		   	MainC.sur.uzaverka(waitd,cp,mess,mess1,lab);
		   	break;
		   case 8: if (MainC.karty!=null)MainC.karty.printsestaction(waitd,cp,mess,mess1,lab);   break;
		   case 9: if (MainC.karty!=null)MainC.karty.printsestactionp(waitd,cp,mess,mess1,lab);   break;
		}

	}

}
