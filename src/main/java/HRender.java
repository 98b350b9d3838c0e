/*
 * Header renderer that draws the icon and label fixed at construction, ignoring the value Swing
 * passes in. Each call builds a fresh panel holding the icon, then the name, with a lowered etched
 * border and, if one was given, a tooltip; the sort methods install a new instance to change the
 * arrow.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;

 class HRender extends JLabel 
                implements TableCellRenderer {

    String myname = null;
    Icon icon = null;
    Image img = null;
    String tooltip = null;

    public HRender(String name, String pixmap) {

        // The name is copied with new String, so a null name throws NullPointerException.
        myname = new String(name);
        icon = new ImageIcon(pixmap);
        if (icon == null) System.out.println("No URL for icon !!! " + pixmap);

    }

    public HRender(String name, String pixmap, String tt) {

        myname = new String(name);
        icon = new ImageIcon(pixmap);
        tooltip = tt;
        if (icon == null) System.out.println("No URL for icon !!! " + pixmap);

    }


    public Component getTableCellRendererComponent(JTable table, Object value, 
      boolean isSelected, boolean hasFocus, int row, int column) {

            JPanel aaa = new JPanel();
            aaa.setMaximumSize(new Dimension(200,12));

            aaa.add(new JLabel(icon));
            aaa.add(new JLabel(myname));
            if (tooltip != null) aaa.setToolTipText(tooltip);
            aaa.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

            return  aaa ;
    }



}
