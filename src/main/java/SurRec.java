/**
 * Holds one raw material or composition; text fields default to empty, numbers to zero.
 */
public class SurRec {
    int id=0;
    String kod="";
    String nazev="";
    double cena=0;
    String mj="";
    int sloz=0;      // plati: 0 == surovina, 1 == skladba

}
