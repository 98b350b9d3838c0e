/**
 * One meal row; numbers default to zero and text defaults to empty strings.
 */
public class JidRec {
    int id = 0;
    String kod = "";
    String nazev = "";
    String gramaz = "";
    double prodc = 0.00;
    double marzeproc = 0.0;
    double marze = 0.0;
    double marzeprocmin = 0.0;
}
