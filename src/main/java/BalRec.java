/**
 * Mutable holder for one row's seven values, defaulting to zero or empty strings.
 */
public class BalRec {

    int id = 0;
    String kod = "";
    String nazev = "";
    int surid = 0;
    double mnoz = 0;
    double pevnypodil = 0;
    double procentmez = 0;
    
    public BalRec() {
    }
    
}
