/**
 * Plain mutable record with zero ids, a new date and an empty number.
 */
public class PriRec {
  int id;
  int dodid;
  int kodprev;
  MyDate datum;
  String cislo;
  public PriRec(){id = 0; dodid = 0; kodprev = 0; datum = new MyDate(); cislo = "";}
}
