	/**
	 * Mutable row whose fields mirror the VYDEJKA columns, numbers starting at zero.
	 */
	public class VydRec {
		int id= 0;
            int prodid = 0;
                int prodhid = 0;
		int surid = 0;
		MyDate datum = new MyDate();
		int ulozeno = 0;
		double mnoz=0;
		double cena=0;
	}
