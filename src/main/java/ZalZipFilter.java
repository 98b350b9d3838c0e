import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ZalZipFilter extends FileFilter {
	//Accept all directories and zip backup files.
	public boolean accept(File f) {
		 if (f.isDirectory()) {
		        return true;
	     }
		 String s = f.getName();
		 if (s != null) {
			  //alo a zip
			  if (s.toUpperCase().indexOf(".ZIP")>0 && s.toUpperCase().indexOf("ALO")>0) {return true;}else{ return false;}
		 }
		 return false;
	}
	
	//The description of this filter
	public String getDescription() {
		  return "Zálohy dat.. ";
    }
}
