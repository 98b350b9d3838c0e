/*
 * Presents a book of stock items as a Swing table model of 20 columns: the item's own fields (id,
 * code, name twice, price, unit, sloz) plus quantity, price and date figures looked up by item id
 * in the MainC stock books sta, stam, stap, stav and staa. Reads go through getValueAtInd and
 * edits through setValueAtInd, which sends an SQL update through MainC.sqlf when MainC.server() is
 * true and otherwise writes the item book to backup after the edit. initheaders must run on the
 * JTable before any sort call, because it stores the column model that the sort methods put arrow
 * headers on.
 */
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class SurTable2 extends Table {
  /**
   * Header texts, indexed by model column; its length sets getColumnCount, and initheaders indexes
   * tooltips, cowidth, renderer and ceditor with the same counter, so each of those needs at least
   * as many entries.
   */
  static String colname[] = {"",MainC.text(124),MainC.text(125),MainC.text(148),MainC.text(147),MainC.text(155),
                             MainC.text(256), MainC.text(148), MainC.text(257), MainC.text(258), MainC.text(148), MainC.text(257), 
                             MainC.text(259), MainC.text(260), MainC.text(261), MainC.text(262), MainC.text(263), MainC.text(148),MainC.text(125),MainC.text(264) };
  
  /**
   * Header tooltips per model column, handed to HRender in initheaders; column 0 gets null.
   */
  static String tooltips[] = {null,MainC.text(153),MainC.text(149),MainC.text(154),MainC.text(151),MainC.text(156),
                              MainC.text(265), MainC.text(265), MainC.text(265), MainC.text(266), MainC.text(266), MainC.text(266),
                              MainC.text(267), MainC.text(268), MainC.text(269), MainC.text(270), MainC.text(271), MainC.text(271), MainC.text(149),  MainC.text(272),
                              null, null, null, null, null, null, null, null, null, null };
  
  /**
   * Preferred widths per model column; column 0 is 0 wide, which together with the minimum width
   * of 0 set in initheaders lets the id column shrink to nothing.
   */
  public int cowidth[]={0,55,145,62,35,25,62,62,62,62,62,62,62,62,62,62,62,62,90,62};
  TableCellRenderer renderer[]={new InvisibleRenderer(),new CenteredStringRenderer(),new CenteredStringRenderer(),new NumberRenderer(), 
                                new CenteredStringRenderer(),new NumberRenderer(), new NumberRenderer(), new NumberRenderer(),
                                new CenteredStringRenderer(), new NumberRenderer(), new NumberRenderer(), new CenteredStringRenderer(), 
                                new NumberRenderer(), new NumberRenderer(), new NumberRenderer(), new NumberRenderer(),
                                new NumberRenderer(), new NumberRenderer(), new CenteredStringRenderer(),  new NumberRenderer(), 
                                new NumberRenderer(), new CenteredStringRenderer(),  new NumberRenderer(), null, null };
  /**
   * A 1 marks the columns (3, 5, 6 and 7) that get a MyRowEditor in initheaders; the others keep
   * the JTable's default editor.
   */
  int ceditor[]  =      {0,0,0,1,0,1,1,1,0,0,0,0,0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
  SurBook2 sur=new SurBook2();

  public SurTable2(SurBook2 s) {
    // The book is stored before reallocateIndexes runs, so that call sees this book rather than
    // the one the field initializer made.
    sur=s;
    reallocateIndexes();
  }
  public int getRowCount() {
    // A null book shows as an empty table instead of throwing.
    if(sur==null) return 0;
    return sur.size();
  }
  public int getColumnCount() { return colname.length; }
  public String getColumnName(int column) { 
    // Indexes past the header array get an empty name.
    if(column >= colname.length) return "";
    return colname[column];
  }
  /**
   * Columns 0 to 5 and 18 come from the item at rowIndex of sur; 6 to 17 and 19 come from the
   * stock record whose item id matches, in MainC.sta (6 to 8), stam (9 to 11), stap (12, 13), stav
   * (14, 15) or staa (16, 17). With no matching record, numeric columns read 0 and date columns an
   * empty string; any other column gives null. Stock numbers pass through MainC.numero.
   */
  public Object getValueAtInd(int rowIndex, int columnIndex) {
    switch (columnIndex){
      case 0: return new Integer(sur.get(rowIndex).id);
      case 1: return sur.get(rowIndex).kod;
      // Columns 2 and 18 both show the name, and setValueAtInd writes both back to the same field.
      case 2: 
      case 18: return sur.get(rowIndex).nazev;
      case 3: return new Double(sur.get(rowIndex).cena);
      case 4: return sur.get(rowIndex).mj;
      case 5: return new Integer(sur.get(rowIndex).sloz);
      case 6: 
        StaRec sr=MainC.sta.findsurid(sur.get(rowIndex).id);
        if(sr!=null) return MainC.numero(sr.mnoz);else return new Double(0);
      case 7:
        sr=MainC.sta.findsurid(sur.get(rowIndex).id);
        if(sr!=null) return MainC.numero(sr.cena);else return new Double(0);
      case 8:
        sr=MainC.sta.findsurid(sur.get(rowIndex).id);
        if(sr!=null) return sr.stavk.deur(); else return "";
      case 9: 
        sr=MainC.stam.findsurid(sur.get(rowIndex).id);
        if(sr!=null) return MainC.numero(sr.mnoz);else return new Double(0);
      case 10:
        sr=MainC.stam.findsurid(sur.get(rowIndex).id);
        if(sr!=null) return MainC.numero(sr.cena);else return new Double(0);
      case 11:
        sr=MainC.stam.findsurid(sur.get(rowIndex).id);
        if(sr!=null) return sr.stavk.deur(); else return "";        
      case 12: 
        sr=MainC.stap.findsurid(sur.get(rowIndex).id);
        if(sr!=null) return MainC.numero(sr.mnoz);else return new Double(0);
      case 13:
        sr=MainC.stap.findsurid(sur.get(rowIndex).id);
        if(sr!=null) return MainC.numero(sr.cena);else return new Double(0);    
      case 14: 
        sr=MainC.stav.findsurid(sur.get(rowIndex).id);
        if(sr!=null) return MainC.numero(sr.mnoz);else return new Double(0);
      case 15:
        sr=MainC.stav.findsurid(sur.get(rowIndex).id);
        if(sr!=null) return MainC.numero(sr.cena);else return new Double(0);
      case 16: 
        sr=MainC.staa.findsurid(sur.get(rowIndex).id);
        if(sr!=null) return MainC.numero(sr.mnoz);else return new Double(0);
      case 17:
        sr=MainC.staa.findsurid(sur.get(rowIndex).id);
        if(sr!=null) return MainC.numero(sr.cena);else return new Double(0);
      case 19:
        // price per unit relative to the item price, in percent
        sr=MainC.stap.findsurid(sur.get(rowIndex).id);
        if(sr!=null) {
          // Worked example: a stap price of 120 for quantity 4 gives 30 per unit, and against an
          // item price of 25 that is 120. A zero quantity or item price returns 0 instead of
          // dividing.
          if(sr.mnoz!=0 && sur.get(rowIndex).cena!=0) return MainC.numero(sr.cena / sr.mnoz / sur.get(rowIndex).cena * 100); else return new Double(0);
        } else return new Double(0);
      default:
      }
    return null;
  }

  public boolean isCellEditable(int row, int col) {
    // Columns 1 to 8 and 18 are editable; the id, every figure from stam, stap, stav and staa, and
    // the ratio in column 19 are not.
    switch(col){
      case 0:          
      case 9: 
      case 10: 
      case 11: 
      case 12: 
      case 13: 
      case 14: 
      case 15: 
      case 16: 
      case 17: 
      case 19: 
        return false;
    }
    return true;
  }
  /**
   * Each edit fills upd with the table name, the column name, the new value as SQL text and a
   * condition on the id column, and passes it to MainC.sqlf.scom only in server mode; the record
   * in memory is changed in either mode. A non-numeric entry in columns 0, 3, 5, 6 or 7 makes the
   * Integer or Double constructor throw NumberFormatException before anything is sent or changed.
   * Cases 0 to 5 look the row up in MainC.sur, cases 6 to 8 find the sta record by the id of the
   * row in sur.
   */
  public void setValueAtInd(Object val, int rowIndex, int columnIndex) {
    String upd[]=new String[4];
    switch (columnIndex){
      case 0: 
        SurRec surr=MainC.sur.get(rowIndex);
        int newid=new Integer( val.toString() ).intValue();
        //	update TABNAME set COLNAME=VALUE where COLNAME2=VALUE2
        if(MainC.server()){
          upd[0]=MainC.sur.tablename;
          upd[1]=MainC.sur.rown[0];
          upd[2]=""+newid+"";
          // The condition carries the old id, so surr.id is reassigned only after the update is
          // sent; swapping the two would make the where clause look for the new id.
          upd[3]=MainC.sur.rown[0]+" = "+surr.id; 
          MainC.sqlf.scom(0,upd);
        }
        surr.id=newid;
        break;
      case 1: 
        surr=MainC.sur.get(rowIndex);
        if(MainC.server()){
          upd[0]=MainC.sur.tablename;
          upd[1]=MainC.sur.rown[1];
          // Text values are wrapped in single quotes with each embedded quote doubled, as SQL
          // string literals require; numbers go in unquoted.
          upd[2]="'"+val.toString().replace("'","''")+"'";
          upd[3]=MainC.sur.rown[0]+" = "+surr.id; 
          MainC.sqlf.scom(0,upd);
        }
        surr.kod=val.toString();
        break;
      case 2: 
      case 18: 
        surr=MainC.sur.get(rowIndex);
        if(MainC.server()){
          upd[0]=MainC.sur.tablename;
          upd[1]=MainC.sur.rown[2];
          upd[2]="'"+val.toString().replace("'","''")+"'";
          upd[3]=MainC.sur.rown[0]+" = "+surr.id; 
          MainC.sqlf.scom(0,upd);
        }
        surr.nazev=val.toString();
        break;
      case 3: 
        surr=MainC.sur.get(rowIndex);
        double newcena=new Double(val.toString()).doubleValue();
        if(MainC.server()){
          upd[0]=MainC.sur.tablename;
          upd[1]=MainC.sur.rown[3];
          upd[2]=""+newcena+"";
          upd[3]=MainC.sur.rown[0]+" = "+surr.id; 
          MainC.sqlf.scom(0,upd);
        }
        surr.cena=newcena;
        break;
      case 4: 
        surr=MainC.sur.get(rowIndex);
        if(MainC.server()){
          upd[0]=MainC.sur.tablename;
          upd[1]=MainC.sur.rown[4];
          upd[2]="'"+val.toString().replace("'","''")+"'";
          upd[3]=MainC.sur.rown[0]+" = "+surr.id; 
          MainC.sqlf.scom(0,upd);
        }
        surr.mj=val.toString();
        break;
      case 5: 
        surr=MainC.sur.get(rowIndex);
        int newsloz=new Integer(val.toString()).intValue();
        if(MainC.server()){
          upd[0]=MainC.sur.tablename;
          upd[1]=MainC.sur.rown[5];
          upd[2]=""+newsloz+"";
          upd[3]=MainC.sur.rown[0]+" = "+surr.id; 
          MainC.sqlf.scom(0,upd);
        }
        surr.sloz=newsloz;
        break;
      // Quantity edit: updates the existing sta record, or, when the item has none, adds one with
      // a new MyDate, the entered quantity and a price of quantity times the item price, e.g. 4 at
      // an item price of 25 gives 100.
      case 6:
        StaRec sr=MainC.sta.findsurid(sur.get(rowIndex).id);
        if(sr!=null){
          double newmnoz=new Double(val.toString()).doubleValue();
          if(MainC.server()){
            upd[0]=MainC.sta.tablename;
            upd[1]=MainC.sta.rown[1];
            upd[2]=""+newmnoz+"";
            upd[3]=MainC.sta.rown[0]+" = "+sr.id; 
            MainC.sqlf.scom(0,upd);
          }
          sr.mnoz=newmnoz;
        } else {
          // LEP PRIDAT CELY ZAZNAM
          MainC.sta.addrecwdata(sur.get(rowIndex).id,
                              new Double(val.toString()).doubleValue(),
                              new Double(val.toString()).doubleValue()*sur.get(rowIndex).cena,
                              new MyDate() );
        }
        break;
      // Price edit: without a record, the quantity is derived back from the price, e.g. 100 at an
      // item price of 25 gives quantity 4.
      case 7:
        sr=MainC.sta.findsurid(sur.get(rowIndex).id);
        if(sr!=null){
          double stacena=new Double(val.toString()).doubleValue();
          if(MainC.server()){
            upd[0]=MainC.sta.tablename;
            upd[1]=MainC.sta.rown[3];
            upd[2]=""+stacena+"";
            upd[3]=MainC.sta.rown[0]+" = "+sr.id; 
            MainC.sqlf.scom(0,upd);  
          }
          sr.cena=stacena;
        } else {
          // LEP PRIDAT CELY ZAZNAM
          // With no item price the quantity stays 0 instead of dividing by zero.
          MainC.sta.addrecwdata(sur.get(rowIndex).id,
                              sur.get(rowIndex).cena==0 ? 0 : new Double(val.toString()).doubleValue()/sur.get(rowIndex).cena,
                              new Double(val.toString()).doubleValue(),
                              new MyDate() );
        }
        break;
      case 8: 
        sr=MainC.sta.findsurid(sur.get(rowIndex).id);
        if(sr!=null){
          // The text is parsed into the record's date first, and the update sends its d() form
          // rather than the typed text.
          sr.stavk.set(val.toString());
          if(MainC.server()){
            upd[0]=MainC.sta.tablename;
            upd[1]=MainC.sta.rown[2];
            upd[2]="'"+sr.stavk.d()+"'";
            upd[3]=MainC.sta.rown[0]+" = "+sr.id; 
            MainC.sqlf.scom(0,upd);  
          }
        } else {
          // LEP PRIDAT CELY ZAZNAM
          MyDate stavk=new MyDate();
          stavk.set(val.toString());
          // Without a record, a date edit adds one with zero quantity and zero price.
          MainC.sta.addrecwdata(sur.get(rowIndex).id,
                              0,
                              0,
                              stavk );
        }
        break;
      }
    // Outside server mode the item book is written to backup after every call, whichever column
    // was edited.
    if(MainC.server()==false)    MainC.sur.writetobackup();
  }
  /**
   * Multi-column sorting: sortingColumns and ascending are parallel vectors holding sort keys in
   * priority order. A column already among the keys flips its direction and ignores asc; a new
   * column is appended with asc. Its 1-based place among the keys picks a numbered arrow image,
   * e.g. the third key sorted ascending uses images/Arrow_up_i3.gif, and from the seventh key on
   * the unnumbered image is used. Rows are then re-sorted and listeners told the whole table
   * changed.
   */
  public void sortByColumns(int column, boolean asc) {
  	int found=-1;
    // The loop stops at the first match, and a column is appended only when none is found, so this
    // method never lists a column twice.
    for(int i=0;(found==-1)&&(i<ascending.size());i++){
      if(((Integer)sortingColumns.elementAt(i)).intValue() == column){
        found=i;
        if( ((Boolean)ascending.elementAt(i)).booleanValue() ){
          ascending.setElementAt(new Boolean(false),i);
        }else{
          ascending.setElementAt(new Boolean(true),i);
        };
        asc=((Boolean)ascending.elementAt(i)).booleanValue();
      };
    };
    if(found==-1){
      sortingColumns.addElement(new Integer(column));
      ascending.addElement(new Boolean(asc));
    }
          
    int ind=sortingColumns.indexOf(new Integer(column))+1;
    String inds=""+ind+"";
    if(ind>6) inds="";
    String arrow="images/Arrow_dn_i"+inds+".gif";
    if(asc) arrow="images/Arrow_up_i"+inds+".gif";
    columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column],arrow));
    sort();
    fireTableChanged(new TableModelEvent(this));
  }

  /**
   * Single-column sorting: clicking the sole key column again flips its direction, while any other
   * column replaces all keys with itself in the asc direction, shown with an unnumbered arrow.
   */
  public void sortByColumn(int column, boolean asc) {
    if((sortingColumns.size()==1)&&(((Integer)sortingColumns.elementAt(0)).intValue()==column))
      {
        if( ((Boolean)ascending.elementAt(0)).booleanValue() ){
          ascending.setElementAt(new Boolean(false),0);
        }else{
          ascending.setElementAt(new Boolean(true),0);
        };
        asc=((Boolean)ascending.elementAt(0)).booleanValue();
      }
    else
      {
        sortingColumns.removeAllElements();
        ascending.removeAllElements();
        sortingColumns.addElement(new Integer(column));
        ascending.addElement(new Boolean(asc));
      }
    String arrow="images/Arrow_dn.gif";
    if(asc) arrow="images/Arrow_up.gif";
    columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column],arrow));
    sort();
    fireTableChanged(new TableModelEvent(this));
  }

  /**
   * Sets each column's header (name, empty arrow, tooltip), minimum width 0, preferred width,
   * renderer and, where ceditor is 1, a MyRowEditor bound to MainC.surjt2. It keeps the table's
   * column model in columnModel, which both sort methods rely on, so it has to be called before
   * either. Each array is read by model index i while the column is fetched at view(i).
   */
  public void initheaders(javax.swing.JTable table){
    JTable tableView = table;
    columnModel = tableView.getColumnModel();
    String arrow;
    for(int i=0;i<getColumnCount();i++){
      arrow="";
      columnModel.getColumn(view(i)).setMinWidth(0);
      columnModel.getColumn(view(i)).setHeaderRenderer(new HRender(colname[i],arrow,tooltips[i]));
      columnModel.getColumn(view(i)).setPreferredWidth(cowidth[i]);
      columnModel.getColumn(view(i)).setCellRenderer(renderer[i]);
      if(ceditor[i]==1) columnModel.getColumn(view(i)).setCellEditor(new MyRowEditor(MainC.surjt2));
    }
  }
}
