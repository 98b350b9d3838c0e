/***
 * Class for stock record
 ***/

public class StaRec
{
   /**
    * These defaults stay when a dbf value has the wrong type.
    */
   int id=0;
   int surid=0;
   double cena=0;
   double mnoz=0;
   MyDate stavk=new MyDate();

}
