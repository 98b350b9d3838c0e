/*
 * Wraps a java.util.Date in DAY, MONTH and YEAR fields plus two derived forms: the zero-padded
 * dd-MM-yyyy string mydate and the yyyyMMdd integer datevalue. Every constructor and setter ends
 * in calculate, which refreshes all of these from the Date kept in orig.
 */
import java.util.Calendar;
import java.util.Date;

public class MyDate extends Date{
  public String mydate = new String(" ");
  public int datevalue;
  public Date orig;
  public int DAY, MONTH, YEAR;
  MyDate (Date d) {
    calculate (d);
  }
  MyDate () {
    generate ();
  }
  MyDate (int d, int m, int y){
    set (d,m,y);
  }
  void generate () {
    Calendar cal = Calendar.getInstance();
    Date d;
    d = cal.getTime();
    orig = d;
    calculate (d);
  }
  void calculate (Date d) {
    // A null date falls back to the current moment: generate stores it in orig, and d is then
    // taken from there.
    if (d == null) {generate (); d = orig;};
    orig = d;
    DAY = d.getDate ();
    MONTH = d.getMonth() + 1;
    YEAR = d.getYear() + 1900;
    if (DAY < 10) mydate = "0";
    else mydate = "";
    mydate += "" + DAY;
    mydate += "-";
    if (MONTH < 10) mydate += "0";
    mydate += MONTH + "-" + YEAR;
    datevalue = datevalue();
  }
  public int datevalue () {
    // Orders dates as integers, e.g. 5 March 2021 gives 2021*10000 + 3*100 + 5 = 20210305.
    return (((YEAR*10000)+(MONTH*100)+DAY));
  }
  public void set (int d, int m, int y) {
    DAY = d;
    MONTH = m;
    YEAR = y;
    // The deprecated Date constructor takes years since 1900 and zero-based months; calculate then
    // rereads DAY, MONTH and YEAR from the resulting Date.
    orig = new Date(y-1900,m-1,d);
    calculate(orig);
  }
  public void set (String val) {
    // Tries '-', then '.', then '/' as separator and expects day-month-year; anything not
    // splitting into three parts leaves the date unchanged, and a non-numeric part throws
    // NumberFormatException.
    String s[] = val.split("-");
    if (s.length == 1)
      s = val.split("\\.");
    if (s.length == 1)
      s = val.split("/");
    if (s.length == 3) {
      orig = new Date(new Integer(s[2]).intValue()-1900,new Integer(s[1]).intValue()-1,new Integer(s[0]).intValue());
      calculate(orig);
    }
  }
  String d () {
    // Unpadded year-month-day, e.g. "2021-3-5"; the SQL statements quote this form.
    return ""+YEAR+"-"+MONTH+"-"+DAY;
  }
  String deur () {
    return ""+DAY+"-"+MONTH+"-"+YEAR;
  }
}
