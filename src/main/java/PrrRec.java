/**
 * Mutable holder for one row's six fields, each starting at zero.
 */
public class PrrRec {
	int id=0;
	int hlavid=0;
	int surid=0;
	int ulozeno=0;
	double mnoz=0;
	double cena=0.;
}
