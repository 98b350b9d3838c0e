/*
 * Shows an HTML page read from an entry of a zip archive. The no-argument constructor shows it in
 * a read-only editor pane inside a scrolling window. The int constructor writes the page to a file
 * and runs an external command on it. It falls back to the window if writing or launching throws
 * an IOException.
 */
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class About {
	String helpfile="html/help.htm";
	String zipname="html/forms.zip";
	String fname="09.htm";

	About(){
		int x=700;
		int y=500;
		String oname=MainC.text(52);
		
		JFrame mainf=new JFrame(MainC.text(279));
		Container cp=mainf.getContentPane();
		GridBagLayout gridbag=new GridBagLayout();
		String htmls=new String();
		try {
			// If the read fails, the exception is only printed and htmls stays empty, so the pane
			// starts blank.
			htmls=MainC.readfromzip(zipname,fname);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		JEditorPane editorPane=new JEditorPane("text/html",htmls);
		try {
			// The path is the part of MainC.param[1] after its first '=', then the third
			// ';'-separated piece of that with its first character dropped, then the name from
			// MainC.text(52). A failure to load is only printed.
			editorPane.setPage(new URL("FILE:"+MainC.param[1].split("=")[1].split(";")[2].substring(1)+oname));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		editorPane.setEditable(false);
		JScrollPane maints=new JScrollPane(editorPane);
		mainf.setSize(x,y);
		cp.setLayout(gridbag);
		mainf.setIconImage(new ImageIcon("images/help.gif").getImage());
		GridBagConstraints c = new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(0,0,0,0),0,0);
		cp.add(maints,c);
		// Puts the caret at the start so the scroll pane opens at the top of the page.
		editorPane.setCaretPosition(0);
		mainf.show();
	}	
	
	/**
	 * i is not read; it only selects this constructor.
	 */
	About(int i)  {
		String oname=MainC.text(52);
		String htmls=new String();
		try {
			htmls=MainC.readfromzip(zipname,fname);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		BufferedWriter fw;
		try {
			// Uses the same path rule as the window constructor and overwrites any existing file.
			fw=new BufferedWriter(new FileWriter(MainC.param[1].split("=")[1].split(";")[2].substring(1)+oname));
			fw.write(htmls);
			fw.close();
			Runtime runtime=Runtime.getRuntime();
			// The command is MainC.commandstr() with the bare file name appended, not the full
			// path.
			runtime.exec(MainC.commandstr()+oname);			
		} catch (IOException e) {
			e.printStackTrace();
			// Any IOException from reading the zip, writing or launching opens the window instead.
			new About();
		}
		
	}	
}
