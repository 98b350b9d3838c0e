/**
 * Plain holder for one record's id, celekid, castid and mnoz, all starting at 0.
 */
public class SlsRec
{
  int id=0;
  int celekid=0;
  int castid=0;
  double mnoz=0;
}
