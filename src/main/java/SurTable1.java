import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Read-only list of the composite raw materials of the Složené window, over the book it is given.
 * Column 0 holds the id, which SlsBook reads as the composite's id; the last column is the
 * calculated price, the sum of its components' price times quantity.
 */
public class SurTable1 extends Table {
  static String[] tooltips = {null, MainC.text(153), MainC.text(149), MainC.text(151), MainC.text(159)};
  public int[] cowidth = {0, 55, 250, 35, 90};
  TableCellRenderer[] renderer = {new InvisibleRenderer(), new CenteredStringRenderer(), new CenteredStringRenderer(),
                                  new CenteredStringRenderer(), new NumberRenderer()};
  SurBook1 sur;

  public SurTable1(SurBook1 s) {
    sur = s;
    colname = new String[] {"", MainC.text(124), MainC.text(125), MainC.text(147), MainC.text(148)};
    reallocateIndexes();
  }

  public int getRowCount() {
    if (sur == null) return 0;
    return sur.size();
  }

  public Object getValueAtInd(int rowIndex, int columnIndex) {
    SurRec sr = sur.get(rowIndex);
    switch (columnIndex) {
      case 0: return new Integer(sr.id);
      case 1: return sr.kod;
      case 2: return sr.nazev;
      case 3: return sr.mj;
      case 4:
        double cena = 0;
        for (int i = 0; i < MainC.slsorig.size(); i++) {
          SlsRec sls = (SlsRec) MainC.slsorig.get(i);
          if (sls.celekid == sr.id) cena += MainC.sur.findid(sls.castid, MainC.surorig).cena * sls.mnoz;
        }
        return MainC.numero(cena);
      default: return null;
    }
  }

  public void initheaders(JTable table) {
    SurTable.initcolumns(this, table, tooltips, cowidth, renderer);
  }
}
