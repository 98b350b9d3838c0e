/*
 * On each action, overwrites the file named oname with the current text of the Karty editor pane;
 * an IOException from opening or writing is passed to MainC.error.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

class EditorSaveCopyListener implements ActionListener {
	private final String oname;
    private final Karty karty;

    EditorSaveCopyListener(Karty karty, String oname) {
        this.karty = karty;
        this.oname = oname;
    }

    public void actionPerformed(ActionEvent e) {
	try { BufferedWriter fw = new BufferedWriter(
			new FileWriter(oname));
		fw.write(new String(karty.editorPane.getText()));
		fw.close();
	} catch (IOException e1) {
		MainC.error(e1);
		}
	}
}
