/**
 * Row of six numeric fields, each starting at zero.
 */
public class ProrRec {
  int id=0;
  int hlavid=0;
  int jidid=0;
  int ulozeno=0;
  double mnoz=0;
  double cena=0;

  }
