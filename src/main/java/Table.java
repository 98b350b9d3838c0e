/*
 * Table model that shows rows through an indirection array, so sorting reorders only the int array
 * indexes and never the data behind it. Values are read by getValueAtInd, reached through
 * getValueAt after the view row is mapped through indexes; in this class getRowCount returns 0 and
 * getValueAtInd returns null. Header clicks call sortByColumn or sortByColumns, which update the
 * parallel sortingColumns and ascending vectors and set a header arrow icon. They then call
 * sort(), which rebuilds indexes and runs qqsort, with every comparison going through compare and
 * compareRowsByColumn. columnModel must be set by initheaders or a header click before any sort by
 * column.
 */
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class Table extends AbstractTableModel{
//indirektni ukazatele na radky tabulky pro razeni
int[] indexes;
/**
 * Model column numbers in priority order; entry k pairs with entry k of ascending, and the two are
 * always cleared or appended together.
 */
Vector sortingColumns=new Vector();
Vector ascending=new Vector();
Vector arrows=new Vector();
/**
 * Span threshold for qqsort: ranges whose hi-lo is below 500 go to mybubblesort instead of being
 * partitioned.
 */
int countr=500;
/**
 * Counts compare calls; sort resets it to zero and prints it after sorting.
 */
int compares;
/**
 * Stays null until initheaders or a header click fetches it from the JTable; view and the
 * sort-by-column methods dereference it.
 */
TableColumnModel columnModel=null;
/**
 * Header titles indexed by model column; getColumnCount returns this length.
 */
String[] colname={"First","Second","..." ,"..."};

  /**
   * Starts with an indexes array sized to getRowCount, which is empty for zero rows.
   */
  public Table()  {
    super();
    reallocateIndexes();
  }

  public int getRowCount(){
	return 0;
  }

  public int getColumnCount(){
    return colname.length;
  }

  /**
   * The position in columnModel of model column i, which differs from i once columns were dragged.
   */
  int view(int i) {
    for (int v = 0; v < columnModel.getColumnCount(); v++)
      if (columnModel.getColumn(v).getModelIndex() == i) return v;
    return i;
  }



  public Object getValueAtInd(int rowIndex, int columnIndex) {
      return null;
    }


  /**
   * Maps the view row to a data row through indexes. An empty array is rebuilt first, and any
   * exception, such as a row past the array end, yields null instead of propagating.
   */
  public Object getValueAt(int aRow, int aColumn) {
    if (this.indexes.length == 0)
      reallocateIndexes();

    try {
          return getValueAtInd(indexes[aRow], aColumn);
        } catch (Exception e) {
          return null;
        }
    }

    public boolean isCellEditable(int row, int col) {
      return false;
    }

    /**
     * Stores nothing here; it only tells listeners that all data changed.
     */
    public void setValueAtInd(Object val, int row, int col)
    {
      fireTableDataChanged();
    }
    /**
     * checkModel first resizes indexes if the row count changed; when the array is still empty the
     * value is not passed on, and only the array is rebuilt.
     */
    public void setValueAt(Object val, int aRow, int aColumn)
    {

      checkModel();
      if (this.indexes.length == 0)
        reallocateIndexes();
      else
      setValueAtInd(val, indexes[aRow], aColumn);
    }
    public String getColumnName(int column) {
        if (column>=colname.length) return "";
        return colname[column];
      }

    /**
     * Exchanges two entries of indexes, so the rows shown at view positions i and j trade places
     * while the data stays where it is.
     */
    public void swap(int i, int j) {
      int tmp = indexes[i];
      indexes[i] = indexes[j];
      indexes[j] = tmp;
    }

    /**
     * Identity mapping where view row r shows data row r, e.g. 3 rows give {0,1,2}; any earlier
     * sort order is discarded.
     */
    public void reallocateIndexes() {
      int rowCount = getRowCount();
      indexes = new int[rowCount];
      for (int row = 0; row < rowCount; row++)
        indexes[row] = row;
    }

    /**
     * Rebuilds indexes when its length no longer matches getRowCount and prints a warning to
     * standard error, so getValueAt does not index past the array after rows are added or removed.
     */
    public void checkModel() {
      if (indexes.length != getRowCount()) {
        System.err.println("Sorter nebyl informovan " +
          "o zmene modelu.");
        reallocateIndexes();
      }
    }

    /**
     * Compares the values shown at two view rows. The branch is chosen by the class of the first
     * value, and the second is cast to that same class. Nulls sort first, and results are clamped
     * to -1, 0 or 1, which the sorts rely on because they test for exactly 1 or -1.
     */
    public int compareRowsByColumn(int row1, int row2, int column) {
      Object o1 = getValueAt(row1, column);
      Object o2 = getValueAt(row2, column);

      if (o1 == null && o2 == null) {
        return 0;
      } else if (o1 == null) { // Define null less than everything.
        return -1;
      } else if (o2 == null) {
        return 1;
      }
      // Entered only when the first value is an Integer; the second only has to be a Number, and
      // both are compared as int.
      if (o1 instanceof Integer) {
        Number n1 = (Number) getValueAt(row1, column);
        int d1 = n1.intValue();
        Number n2 = (Number) getValueAt(row2, column);
        int d2 = n2.intValue();
        if (d1 < d2)
          return -1;
        else if (d1 > d2)
          return 1;
        else
          return 0;
      } else if (o1 instanceof Double) {
        Double d1 = (Double) getValueAt(row1, column);
        double n1 = d1.doubleValue();
        Double d2 = (Double) getValueAt(row2, column);
        double n2 = d2.doubleValue();
        if (n1 < n2)
          return -1;
        else if (n1 > n2)
          return 1;
        else
          return 0;
      } else if (o1 instanceof java.util.Date) {
        Date d1 = (Date) getValueAt(row1, column);
        long n1 = d1.getTime();
        Date d2 = (Date) getValueAt(row2, column);
        long n2 = d2.getTime();
        if (n1 < n2)
          return -1;
        else if (n1 > n2)
          return 1;
        else
          return 0;
      } else if (o1 instanceof String) {
        String s1 = (String) getValueAt(row1, column);
        String s2 = (String) getValueAt(row2, column);
        int result = s1.compareTo(s2);

        if (result < 0)
          return -1;
        else if (result > 0)
          return 1;
        else
          return 0;
      } else if (o1 instanceof Boolean) {
        Boolean b1 = (Boolean) getValueAt(row1, column);
        boolean bool1 = b1.booleanValue();
        Boolean b2 = (Boolean) getValueAt(row2, column);
        boolean bool2 = b2.booleanValue();

        if (bool1 == bool2)
          return 0;
        else if (bool1) // Define false < true
          return 1;
        else
          return -1;
      } else {
        // Any other type is compared by its toString text, so 10 sorts before 9.
        Object v = getValueAt(row1, column);
        String s1 = v.toString();
        v = getValueAt(row2, column);
        String s2 = v.toString();
        int result = s1.compareTo(s2);

        if (result < 0)
          return -1;
        else if (result > 0)
          return 1;
        else
          return 0;
      }
    }

/**
 * Multi-key comparison that walks the sort columns in priority order and returns the first nonzero
 * result, negated when that level is descending. Example: with sortingColumns [2, 0] and ascending
 * [false, true], rows equal in column 2 that give 1 in column 0 return 1. With no sort columns,
 * every pair compares equal.
 */
public int compare(int row1,  int row2) {
compares++;
    for (int level = 0; level < sortingColumns.size(); level++) {
      Integer column = (Integer) sortingColumns.elementAt(level);
      int result = compareRowsByColumn(row1, row2, column.intValue());
      if (result != 0) {
        return ( ( (Boolean) ascending.elementAt(level)).booleanValue()) ?
            result : - result;
      }
    }
    return 0;
  }

    //    Bubble sorting algorithm (n2 worst case)
    public void n2sort() {
    for (int i = 0; i < getRowCount(); i++) {
      for (int j = i + 1; j < getRowCount(); j++){
      if (compare(i, j) == -1) swap(i, j);
    }
  }
}

    /**
     * Merge sort over arrays of row numbers: each call sorts from[low..high) into to, recursing
     * with the two arrays swapped so each level reads what the level below wrote. Both arrays must
     * start with the same contents, and compare receives the stored entries themselves as row
     * arguments.
     */
    public void shuttlesort(int[] from, int[] to, int low, int high) {
    if (high - low < 2) return;
    int middle = (low + high) / 2;
    shuttlesort(to, from, low, middle);
    shuttlesort(to, from, middle, high);
    int p = low;
    int q = middle;

/*    this is a silly optimization */
    if (high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0) {
      for (int i = low; i < high; i++)
        to[i] = from[i];

      return;
    }

    /*
     *          A normal merge.
     */
    for (int i = low; i < high; i++) {
      // Takes from the left half while it has elements and its head is not greater, so equal keys
      // keep left-first order.
      if (q >= high || (p < middle && compare(from[p], from[q]) <= 0))
        to[i] = from[p++];
      else
        to[i] = from[q++];
    }
  }

  /**
   * Recursive pass sorter over inclusive bounds: compares each position from beg with the one half
   * the range ahead and swaps pairs that are out of order. It then recurses on both halves, and
   * runs the left half once more if anything was swapped.
   */
  public void mysort(int beg, int end) {
   int cc = 0;
   int mid = (end + beg) / 2;
    int endi = mid;
	int begi = beg;
	while (endi <= end && begi < endi) {
      if (compare(begi, endi) == 1) {
        swap(begi, endi);

		cc++;
      }

	  begi++;
	  endi++;
    }
// Recursion stops when a half is too small, e.g. beg 4, end 5 gives mid 4 and neither call is
// made.
if (mid>beg) mysort(beg,mid);
if (mid<end-1) mysort(mid,end);
if (cc!=0)  mysort(beg, mid);
}


/**
 * One gap pass over the inclusive range [beg, end]: compares each position with the one step
 * ahead, swaps when the earlier compares greater, and returns the number of swaps. A step reaching
 * past end does nothing and returns 0, e.g. beg 0, end 3, step 4.
 */
public int mybubble(int beg, int end,  int step) {
 int cc = 0;
 int begi = beg;
  int endi = beg+step;
if (endi > end) {
     return 0;
}
while (endi <= end && begi < endi) {
    if (compare(begi, endi) == 1) {
    swap(begi, endi);
    cc++;
    }
    begi++;
    endi++;
  }
  // A gap of 1 that moved something gets an extra backward pass, within the range.
  if (step<2&&cc>0){
      // The backward pass starts at the last pair, end-1 and end, and walks down to beg, so a
      // small element can reach the front in one pass.
      begi=end-step;
      endi=end;
      while (begi>=beg) {
           if (compare(begi, endi) == 1) {
            swap(begi, endi);
            cc++; }
          begi--;
            endi--;
      }
     return cc;
  }
return cc;
}

/**
 * The gap starts at (end+beg)/2, at least 1, and halves, then stays at 1 until a pass swaps
 * nothing, e.g. beg 0, end 20 gives gaps 10, 5, 2, 1, 1...
 */
public void mybubblesort(int beg, int end) {
 int cc = 0;
  int ca = 0;
 int mid = (end + beg) / 2;
 int step=Math.max(mid,1);

 for(;;) {
   ca++;
   cc=mybubble( beg,  end,  step);
   step=step/2;
   // Exit needs a gap-1 pass with no swaps; step is halved before this test, so step 0 means the
   // pass that just ran used gap 1.
   if (step==0&&cc==0) return;
   // Caps the loop at 101 passes even if swaps continue.
   if (ca>100) return;
   if (step==0) step=1;
 }
}

  /**
   * Quicksort over inclusive view positions, using the value at mid as pivot. mid is a position,
   * not a copied value, so when a swap moves the pivot row, mid follows it to its new place.
   */
  void qsort(int lo0, int hi0) {
          int lo = lo0;
          int hi = hi0;

          if ( lo >= hi ) {
              return;
          }

          int mid = (lo + hi)/2;
          while( lo < hi ) {
              while( lo < hi && compare(mid, lo) == 1 ) lo++;
              while( lo < hi && compare(hi, mid) == 1 ) hi--;
              if( lo < hi ) {
                  swap(lo, hi);
                  if( mid == lo )  mid = hi; else if( mid == hi ) mid = lo;
                  lo++;
                  hi--;
              }
          }
          if( hi < lo ) {  int T = hi; hi = lo; lo = T; }
          // When lo never moved from lo0, the right call starts one later so the range shrinks and
          // recursion ends.
          qsort( lo0, lo );  qsort( lo == lo0 ? lo+1 : lo, hi0 );
      }

  /**
   * Same partitioning as qsort, but spans whose hi-lo is under countr are finished by mybubblesort
   * without partitioning, e.g. 300 rows become one mybubblesort(0, 299).
   */
  void qqsort(int lo0, int hi0) {
          int lo = lo0;
          int hi = hi0;
          if ( lo >= hi ) {
              return;
          }
          if (hi-lo<countr) {
             mybubblesort( lo,  hi);
          }
          else {
                  {
                  int mid = (lo + hi)/2;

                  while( lo < hi ) {
                      while( lo < hi && compare(mid, lo) == 1 ) lo++;
                      while( lo < hi && compare(hi, mid) == 1 ) hi--;
                      if( lo < hi ) {
                          swap(lo, hi);
                          if( mid == lo )  mid = hi; else if( mid == hi ) mid = lo;
                          lo++;
                          hi--;
                      }
                  }
                  if( hi < lo ) {  int T = hi; hi = lo; lo = T; }
                  qqsort( lo0, lo );  qqsort( lo == lo0 ? lo+1 : lo, hi0 );
              }
          }
      }

    public void sort() {
      // Starts from the identity order each time, so a new sort never builds on the previous one;
      // checkModel then finds matching lengths, and with no rows qqsort(0, -1) returns at once.
      reallocateIndexes();
      checkModel();
      compares = 0;

    qqsort(0, getRowCount()-1);
    System.out.println("Compares: "+compares);
}

    /**
     * Single-key sort. Clicking the column that is already the only key flips its direction and
     * ignores asc, while any other column replaces all keys with just this one. The header arrow
     * shows the final direction.
     */
    public void sortByColumn(int column, boolean asc) {

      if ((sortingColumns.size()==1)&&(((Integer)sortingColumns.elementAt(0)).intValue()==column)) {
        if (((Boolean) ascending.elementAt(0)).booleanValue())
          ascending.setElementAt(new Boolean(false),0);
        else ascending.setElementAt(new Boolean(true),0);
        asc=((Boolean) ascending.elementAt(0)).booleanValue();
      }
      else {
        sortingColumns.removeAllElements();
        ascending.removeAllElements();
        sortingColumns.addElement(new Integer(column));
        ascending.addElement(new Boolean(asc));
      }

    String arrow = "images/Arrow_dn.gif";
        if (asc) arrow = "images/Arrow_up.gif";
        // view maps the model column to its dragged position, so the icon goes on the right
        // header.
        columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column], arrow));
      sort();
      fireTableChanged(new TableModelEvent(this));
    }

    /**
     * Adds column as the lowest-priority key, or flips its direction if it is already a key,
     * keeping its place in the order.
     */
    public void sortByColumns(int column, boolean asc) {
      int found=-1;
	for (int i = 0; found==-1 && i < ascending.size(); i++) {
	if ( ((Integer) sortingColumns.elementAt(i)).intValue() ==column)  {
          found=i;

        if (((Boolean) ascending.elementAt(i)).booleanValue())
          ascending.setElementAt(new Boolean(false),i);
        else ascending.setElementAt(new Boolean(true),i);
        asc=((Boolean) ascending.elementAt(i)).booleanValue();
	}
      }

      if (found==-1) {
        sortingColumns.addElement(new Integer(column));
        ascending.addElement(new Boolean(asc));
      }
        // The icon number is the key's 1-based priority, e.g. the third key ascending gives
        // images/Arrow_up_i3.gif, and above 6 the number is dropped. indexOf finds the entry
        // because Integer compares by value.
        int ind=sortingColumns.indexOf(new Integer(column))+1;
	String inds=""+(ind);
	if ((ind)>6) inds="";

	String arrow = "images/Arrow_dn_i"+inds+".gif";
        if (asc) arrow = "images/Arrow_up_i"+inds+".gif";
        columnModel.getColumn(view(column)).setHeaderRenderer(new HRender(colname[column], arrow));
      sort();
      fireTableChanged(new TableModelEvent(this));
    }




	  /**
	   * Caches the table's column model and gives every header a renderer with its title and an
	   * empty icon path, clearing arrows left by earlier sorts.
	   */
	  public void initheaders(JTable table) {
	      final JTable tableView=table;
	    columnModel = tableView.getColumnModel();

          for (int i = 0; i < getColumnCount(); i++) {
            String arrow = "";
            columnModel.getColumn(view(i)).setHeaderRenderer(new HRender(
                colname[i], arrow));
          }
	  }

		public void addMouseListenerToHeaderInTable(JTable table) {
		   final JTable tableView=table;
		    // Header single clicks drive sorting, and column selection is turned off on the table.
		    tableView.setColumnSelectionAllowed(false);
		    MouseAdapter listMouseListener = new MouseAdapter() {
		      public void mouseClicked(MouseEvent e) {
			columnModel = tableView.getColumnModel();
			// Maps the click x to a view column and then to a model column; -1 means no column was
			// hit, and the click is ignored.
			int viewColumn = columnModel.getColumnIndexAtX(e.getX());
			int column = tableView.convertColumnIndexToModel(viewColumn);
			if (e.getClickCount() == 1 && column != -1) {
			  int ctrlPressed = e.getModifiers() & InputEvent.CTRL_MASK;
			  int shiftPressed = e.getModifiers() & InputEvent.SHIFT_MASK;
			  // Holding Ctrl requests descending order.
			  boolean asc = (ctrlPressed == 0);
			  // A plain click clears all header arrows and sorts by this column alone, while a
			  // shift click adds or flips a key. SHIFT_MASK is 1, so the masked value is exactly 0
			  // or 1.
			  if (shiftPressed==0) {
			   initheaders(table);
			   sortByColumn(column, asc);
			 }
			  if (shiftPressed==1) {
			   sortByColumns(column, asc);
			 }
			 }
		      }
		    };

		    JTableHeader th = tableView.getTableHeader();
		    th.addMouseListener(listMouseListener);
		  }
}
