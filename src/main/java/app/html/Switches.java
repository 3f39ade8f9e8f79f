/*
 * Static methods that return constant true and false values.
 */
package app.html;

public class Switches
   {
   //~ Methods ................................................................

   public static final boolean alwaysFalse() {return false;}
   public static final boolean alwaysTrue() {return true;}
   
   }
