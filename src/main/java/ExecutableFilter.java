/*
 * File chooser filter accepting directories and any file whose upper-cased name contains .EXE or
 * .COM after its first character, such as setup.exe or a.com.txt.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExecutableFilter extends FileFilter
{
    public boolean accept(File f)
    {
        if(f.isDirectory())
            return true;

        String extension = f.getName();
        if(extension != null) {
            if(extension.toUpperCase().indexOf(".EXE") > 0  ||
              extension.toUpperCase().indexOf(".COM") > 0 )
                return true;
            else
                return false;
        }

        return false;
    }

    public String getDescription()
    {
        return "Programy.. ";
    }
}
