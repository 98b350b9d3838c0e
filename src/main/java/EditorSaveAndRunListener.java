/*
 * Writes the Karty editor pane text to oname inside a directory taken from MainC.param[1], which
 * is the third ';' part of the text after '=', minus its first character. It then executes
 * MainC.commandstr() followed by oname, and an IOException goes to MainC.error.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

class EditorSaveAndRunListener implements ActionListener {
	private final String oname;
    private final Karty karty;

    EditorSaveAndRunListener(Karty karty, String oname) {
        this.karty = karty;
        this.oname = oname;
    }

    public void actionPerformed(ActionEvent e) {
	try { BufferedWriter fw = new BufferedWriter(
			new FileWriter(MainC.param[1].split("=")[1].split(";")[2].substring(1)+oname));
		fw.write(new String(karty.editorPane.getText()));
		fw.close();
		Runtime ggg = Runtime.getRuntime();
		ggg.exec(MainC.commandstr()+oname);
	} catch (IOException ee) {
		MainC.error(ee);
		}
	}
}
