/**
 * Class for storing data from table SUROVINA_JIDLO
 **/

public class SujRec
{
   /**
    * Field order matches SujBook.rown and the dbf columns.
    */
   int id=0;
   int surovinaid=0;
   int jidloid=0;
   double mnoz=0;

}
