/*
 * Builds a window for editing the program's settings held in MainC.param, and provides file
 * helpers for the settings file and for zip archives. The constructor fills one text field per
 * param entry with the text after its first "=", lays the fields out beside labels in a grid and
 * shows the frame. Its listeners then browse for a path, write every field back into MainC.param
 * and into the file named by MainC.cfile, or hand off to MainC.savexall and MainC.openxall. read
 * loads twenty lines from that file and write saves an array to it, while the zip helpers copy a
 * single entry byte by byte between files and archive streams.
 */
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class Configurator {
    /**
     * Frame width and height in pixels, used only by the setSize call in the constructor.
     */
    int x = 650, y = 300;
    JFrame mainf;
    Container cp;
    GridBagLayout  gridbag = new GridBagLayout();
    /**
     * Reassigned before every add; the layout keeps its own copy of the constraints for each
     * component, so replacing the object does not change cells already added.
     */
    GridBagConstraints c;


    Configurator() {
	    mainf = new JFrame(MainC.text(294));
        mainf.setSize(x, y);
        cp = mainf.getContentPane();
		mainf.setIconImage(new ImageIcon("images/gear.gif").getImage());

		// Blank labels placed in columns 0 and 4 so the grid has narrow margins on both sides of
		// the label and field columns.
		JLabel space = new JLabel("     ");
		JLabel space1 = new JLabel("     ");
        JLabel path = new JLabel(MainC.text(162));
        JLabel form = new JLabel(MainC.text(163));
        JLabel odbcpath = new JLabel(MainC.text(164));
        JLabel tablepath = new JLabel(MainC.text(165));
        JLabel minus = new JLabel(MainC.text(166));
        JLabel vazba = new JLabel(MainC.text(167));
        JLabel prepoc = new JLabel(MainC.text(168));
        JLabel vysklad = new JLabel(MainC.text(169));
        JLabel textprod = new JLabel(MainC.text(170));
        JLabel comprod = new JLabel(MainC.text(171));
        JLabel archiv = new JLabel(MainC.text(172));
        // Each param entry is "key=value"; a field shows the text after the first "=", empty when
        // nothing follows it. The table path field reads param[2] and the ODBC field reads
        // param[3], which is the reverse of their row order; the save handler writes them back to
        // the same indexes.
        JTextField fpath = new JTextField(MainC.param[0].split("=",2)[1]);
        JTextField fform = new JTextField(MainC.param[1].split("=",2)[1]);
        JTextField fodbcpath = new JTextField(MainC.param[3].split("=",2)[1]);
        JTextField ftablepath = new JTextField(MainC.param[2].split("=",2)[1]);
        JTextField minusf = new JTextField(MainC.param[4].split("=",2)[1]);
        JTextField vazbaf = new JTextField(MainC.param[5].split("=",2)[1]);
        JTextField prepocf = new JTextField(MainC.param[6].split("=",2)[1]);
        JTextField vyskladf = new JTextField(MainC.param[7].split("=",2)[1]);
        JTextField textprodf = new JTextField(MainC.param[8].split("=",2)[1]);
        JTextField comprodf = new JTextField(MainC.param[9].split("=",2)[1]);
        JTextField archivf = new JTextField(MainC.param[10].split("=",2)[1]);
        fpath.setToolTipText(MainC.text(173));
        fform.setToolTipText(MainC.text(174));
        fodbcpath.setToolTipText(MainC.text(175));
        ftablepath.setToolTipText(MainC.text(176));
        minusf.setToolTipText(MainC.text(177));
        vazbaf.setToolTipText(MainC.text(178));
        prepocf.setToolTipText(MainC.text(179));
        vyskladf.setToolTipText(MainC.text(180));
        textprodf.setToolTipText(MainC.text(181));
        comprodf.setToolTipText(MainC.text(182));
        archivf.setToolTipText(MainC.text(183));
		// find sits beside the path field on the first row; save, saved and restd share the last
		// row.
		JButton find = new JButton(MainC.text(295), new ImageIcon("images/folder.gif"));
		JButton save = new JButton(MainC.text(296), new ImageIcon("images/savec.gif"));
		JButton saved = new JButton(MainC.text(297), new ImageIcon("images/savef.gif"));
		JButton restd = new JButton(MainC.text(298), new ImageIcon("images/openf.gif"));
		find.setToolTipText(MainC.text(184));
		save.setToolTipText(MainC.text(185));
		saved.setToolTipText(MainC.text(108));
		restd.setToolTipText(MainC.text(109));

    	cp.setLayout(gridbag);
    	
    	// Arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
    	// insets, ipadx and ipady; anchor 10 is CENTER and fill 2 is HORIZONTAL, so each cell
    	// stretches sideways only. Column weights 0.1, 0.4, 1.0, 0.4 and 0.1 share out spare width
    	// in proportion, so for 100 spare pixels the five columns get about 5, 20, 50, 20 and 5.
    	c = new GridBagConstraints(0,0,1,1,0.1,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(space,c);
    	c = new GridBagConstraints(1,0,1,1,0.4,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(path,c);
    	c = new GridBagConstraints(2,0,1,1,1.0,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(fpath,c);
    	c = new GridBagConstraints(3,0,1,1,0.4,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(find,c);
    	c = new GridBagConstraints(4,0,1,1,0.1,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(space1,c);
    	c = new GridBagConstraints(1,1,1,1,0.4,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(form,c);
    	c = new GridBagConstraints(2,1,1,1,1.0,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(fform,c);
    	c = new GridBagConstraints(1,2,1,1,0.4,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(odbcpath,c);
    	c = new GridBagConstraints(2,2,1,1,1.0,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(fodbcpath,c);
    	c = new GridBagConstraints(1,3,1,1,0.4,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(tablepath,c);
    	c = new GridBagConstraints(2,3,1,1,1.0,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(ftablepath,c);
    	c = new GridBagConstraints(1,4,1,1,0.4,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(minus,c);
    	c = new GridBagConstraints(2,4,1,1,1.0,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(minusf,c);
    	c = new GridBagConstraints(1,5,1,1,0.4,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(vazba,c);
    	c = new GridBagConstraints(2,5,1,1,1.0,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(vazbaf,c);
    	c = new GridBagConstraints(1,6,1,1,0.4,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(prepoc,c);
    	c = new GridBagConstraints(2,6,1,1,1.0,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(prepocf,c);
    	c = new GridBagConstraints(1,7,1,1,0.4,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(prepoc,c);
    	c = new GridBagConstraints(2,7,1,1,1.0,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(prepocf,c);
    	c = new GridBagConstraints(1,8,1,1,0.4,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(vysklad,c);
    	c = new GridBagConstraints(2,8,1,1,1.0,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(vyskladf,c);
    	c = new GridBagConstraints(1,9,1,1,0.4,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(textprod,c);
    	c = new GridBagConstraints(2,9,1,1,1.0,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(textprodf,c);
    	c = new GridBagConstraints(1,10,1,1,0.4,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(comprod,c);
    	c = new GridBagConstraints(2,10,1,1,1.0,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(comprodf,c);
    	c = new GridBagConstraints(1,11,1,1,0.4,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(archiv,c);
    	c = new GridBagConstraints(2,11,1,1,1.0,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(archivf,c);
    	// The last row puts saved under the labels, save under the fields and restd under the find
    	// button.
    	c = new GridBagConstraints(1,12,1,1,0.4,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(saved,c);
    	c = new GridBagConstraints(2,12,1,1,0.4,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(save,c);
    	c = new GridBagConstraints(3,12,1,1,0.4,0.0,10,2,
				   new Insets(0,0,0,0), 0,0);
    	cp.add(restd,c);
    	
    	mainf.show();

    	find.addActionListener(new ActionListener() {
    	    // Captured once, when the listener is created, so the chooser always opens at the path
    	    // that was loaded with the window and not at later edits or earlier choices.
    	    String initialPath = new String(fpath.getText());
	        public void actionPerformed(ActionEvent e) {
				System.out.println(MainC.text(299));
            	JFileChooser fc = new JFileChooser();
            	fc.setDialogTitle(MainC.text(300));
            	fc.setFileFilter(new ExecutableFilter());
            	fc.setSelectedFile(new File(initialPath));
            	// showOpenDialog returns 0 (APPROVE_OPTION) only when a file was picked; cancel or
            	// error leaves the path field unchanged.
            	int i = fc.showOpenDialog(mainf);
            	System.out.println(i);
            	if(i == 0) fpath.setText(fc.getSelectedFile().getAbsolutePath());
	        }
    	});
	    	
    	save.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
		        	System.out.println(MainC.text(301));
			        // Each entry keeps its key, the text before the first "=", and takes the field
			        // text as its new value, so "key=old" with field text "new" becomes "key=new";
			        // MainC.explorer receives the same path text.
			        MainC.param[0] = MainC.param[0].split("=")[0] + "=" + fpath.getText();
					MainC.explorer = fpath.getText();
			        MainC.param[1] = MainC.param[1].split("=")[0] + "=" + fform.getText();
			        MainC.param[2] = MainC.param[2].split("=")[0] + "=" + ftablepath.getText();
			        MainC.param[3] = MainC.param[3].split("=")[0] + "=" + fodbcpath.getText();
			        MainC.param[4] = MainC.param[4].split("=")[0] + "=" + minusf.getText();
			        MainC.param[5] = MainC.param[5].split("=")[0] + "=" + vazbaf.getText();
			        MainC.param[6] = MainC.param[6].split("=")[0] + "=" + prepocf.getText();
			        MainC.param[7] = MainC.param[7].split("=")[0] + "=" + vyskladf.getText();
			        MainC.param[8] = MainC.param[8].split("=")[0] + "=" + textprodf.getText();
			        MainC.param[9] = MainC.param[9].split("=")[0] + "=" + comprodf.getText();
			        MainC.param[10] = MainC.param[10].split("=")[0] + "=" + archivf.getText();
			        // Called only after all eleven entries have been rewritten; write then saves
			        // the whole array, so entries past index 10 go back to the file unchanged.
			        MainC.urlmysql3 = MainC.genodbcurl();
				    write(MainC.param);
	        }
    	});
    	
    	// saved and restd do no work of their own and delegate entirely to MainC.
    	saved.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
			        MainC.savexall();
	        }
    	});
    	
    	restd.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
				    MainC.openxall();
	        }
    	});
    	
    }


    /**
     * Creates an instance without building any window, leaving mainf, cp and c null, so that read,
     * write and the zip helpers can be called on their own.
     */
    Configurator(int dummy) {}


    /**
     * Reads exactly twenty lines from MainC.cfile; readLine returns null past the end, so a file
     * of 12 lines yields entries 12 to 19 as null. When the file is missing or a read fails, the
     * stack trace is printed and the array is returned holding whatever was read, possibly all
     * nulls.
     */
    public String[] read() {
    	BufferedReader fr = null;
        String[] lines = new String[20];
        try {
	        fr = new BufferedReader(new FileReader(MainC.cfile));
	        for (int i = 0; i < lines.length; i++) {
	       		lines[i] = fr.readLine();
	        }
	        fr.close();
        } catch (FileNotFoundException e) {
        	e.printStackTrace();
        } catch (IOException e) {
        	e.printStackTrace();
        }
    	return(lines);
    }


    /**
     * Replaces the whole file, writing every entry followed by "\n"; string concatenation turns a
     * null entry into the text "null". Errors are printed, not thrown.
     */
    public void write(String[] lines) {
    	BufferedWriter fw = null;
        try {
 	        fw = new BufferedWriter(new FileWriter(MainC.cfile));
	        for (int i = 0; i < lines.length; i++) {
    	    	   fw.write(lines[i] + "\n");
	   	    }
	        fw.close();
        } catch (FileNotFoundException e) {
        		e.printStackTrace();
        } catch (IOException e) {
        		e.printStackTrace();
	    }
    }


    /**
     * Copies the file into the current entry of zw, so the caller must call putNextEntry before
     * and close the entry afterwards; zw itself stays open. The bytes are also echoed nowhere,
     * only the file name is printed.
     */
    void writetozip(String fname, ZipOutputStream zw) throws IOException {
    	FileInputStream fr = new FileInputStream(fname);
        System.out.println(fname);
        int i = 0;
   	    // Every value read() returns is at least -1, so this condition is always true and the loop
   	    // ends only through the break on -1.
   	    while (i>=-1) {
	            i = fr.read();
	            if (i == -1) break;
	            zw.write(i);
   	    }
   	    fr.close();
    	return;
    }


    /**
     * Returns the stream positioned at the start of the data of the first entry whose name matches
     * entryname, ignoring case. The caller owns the returned stream and must close it.
     */
    ZipInputStream getzipstream(String zipname, String entryname) throws IOException {
    		FileInputStream zin = new FileInputStream(zipname);
		CheckedInputStream csumi = new CheckedInputStream(zin,new Adler32());
		ZipInputStream in = new ZipInputStream(csumi);
		ZipEntry ze = in.getNextEntry();
		// If no entry matches, getNextEntry eventually returns null and the stream sits at the end
		// of the archive, so a later read returns -1 at once.
		while(ze!=null&&!ze.getName().toUpperCase().equals(entryname.toUpperCase()))
			ze = in.getNextEntry();
		return(in);
    }


    /**
     * Creates or overwrites fname with the bytes of zi's current entry; read returns -1 at the end
     * of that entry, not of the archive, and zi is left open.
     */
    void readfromzip(String fname, ZipInputStream zi) throws IOException {
    		FileOutputStream fw = new FileOutputStream(fname);
        System.out.println(fname);
        int i = 0;
   	    while (i >= -1) {
	            i = zi.read();
	            if (i == -1) break;
	            fw.write(i);
   	    }
	    fw.close();
    		return;
    }
}
