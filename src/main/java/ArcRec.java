/**
 * One archive row, with fields in ARCHIVE column order and zero or empty defaults.
 */
public class ArcRec {
		int id=0;
		int source=0;
		MyDate datum=new MyDate();
		int surid=0;
		int rowid=0;
		int headid=0;
		int dodid=0;
		String doklad="";
		String kod="";
		String nazev="";
		String mj="";
		double quant=0.0;
		double price=0.0;
		double equant=0.0;
		double eprice=0.0;
	}
