/*
 * "All" toggle of the element-type popup: on means fields, methods, inner classes and anonymous
 * classes are all shown.
 */
package opentools.javatree;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

class ElementTypeAllAction extends GlobalBooleanAction
{
   public ElementTypeAllAction(ToolbarPanel panel)
   {
      super(panel);
      this.setSmallIcon(Images.iconElementTypes);
      this.setShortText("All");
   }

   /**
    * Overridden because property stays null in this class. Turning off does nothing and returns
    * false, so setState makes no refresh. Turning on returns true even when all four were already
    * set.
    */
   protected boolean applyState(Object object, boolean state)
   {
      boolean stateChanged = false;

      if (state)
      {
         ProductivitySettings.SHOW_JAVADOC_FIELDS.setBoolean(true);
         ProductivitySettings.SHOW_JAVADOC_METHODS.setBoolean(true);
         ProductivitySettings.SHOW_JAVADOC_INNER_CLASSES.setBoolean(true);
         ProductivitySettings.SHOW_JAVADOC_ANONYMOUS_CLASSES.setBoolean(true);
         stateChanged = true;
      }

      return stateChanged;
   }

   /**
    * If any one setting is off, for example methods, the toggle reads as off.
    */
   public boolean getState(Object object)
   {
      boolean result = ProductivitySettings.SHOW_JAVADOC_FIELDS.getBoolean() &&
         ProductivitySettings.SHOW_JAVADOC_METHODS.getBoolean() &&
         ProductivitySettings.SHOW_JAVADOC_INNER_CLASSES.getBoolean() &&
         ProductivitySettings.SHOW_JAVADOC_ANONYMOUS_CLASSES.getBoolean();

      return result;
   }
}
