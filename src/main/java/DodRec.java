/**
 * Holds one record as an integer id and seven text fields in the same order as DodBook's columns,
 * starting at 0 and empty strings.
 */
public class DodRec{
	int id;
	String name;
	String adrline;
	String adrline2;
	String psc;
	String ico;
	String dic;
	String contact;
	
	public DodRec() {
		id = 0;
		name = new String("");
		adrline = new String("");
		adrline2 = new String("");
		psc = new String("");
		ico = new String("");
		dic = new String("");
		contact = new String("");
	}
}
