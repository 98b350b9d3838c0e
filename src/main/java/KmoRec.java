/**
 * Plain row filled by KmoBook.readone and shown one per line by KmoTable.
 */
public class KmoRec {
	int source=0;
	int id=0;
	MyDate datum = new MyDate();
	int surid=0;
	String doklad = "";
	double mnoz = 0;
	double cena = 0;
	double zustatek = 0;
}
