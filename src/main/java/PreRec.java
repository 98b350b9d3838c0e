/**
 * One PREVODKA row; datum defaults to today's date.
 */
public class PreRec {
  int id = 0;
  int surid = 0;
  int kodprev = 0;
  MyDate datum = new MyDate();
  double mnoz = 0.0;
  double cena = 0.0;
  int prodid = 0;
}
