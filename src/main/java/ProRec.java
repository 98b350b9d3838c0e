/**
 * Plain holder for one record's id, odbid, kodprev, date and number.
 */
public class ProRec
{
  int id = 0;
  int odbid = 0;
  int kodprev = 0;
  MyDate datum = new MyDate();
  String cislo = "";
}
