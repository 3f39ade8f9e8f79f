/*
 * "All" toggle of the visibility popup: on means package, private, protected, public and static
 * members are all shown.
 */
package opentools.javatree;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

class VisibilityAllAction extends GlobalBooleanAction
{
   public VisibilityAllAction(ToolbarPanel panel)
   {
      super(panel);
      this.setSmallIcon(Images.iconVisibility);
      this.setShortText("All");
   }

   /**
    * Overridden since property stays null here. Turning off changes nothing and returns false, so
    * there is no refresh. Turning on sets all five and always returns true.
    */
   protected boolean applyState(Object object, boolean state)
   {
      boolean stateChanged = false;

      if (state)
      {
         ProductivitySettings.SHOW_JAVADOC_PACKAGE.setBoolean(true);
         ProductivitySettings.SHOW_JAVADOC_PRIVATE.setBoolean(true);
         ProductivitySettings.SHOW_JAVADOC_PROTECTED.setBoolean(true);
         ProductivitySettings.SHOW_JAVADOC_PUBLIC.setBoolean(true);
         ProductivitySettings.SHOW_JAVADOC_STATIC.setBoolean(true);
         stateChanged = true;
      }

      return stateChanged;
   }

   public boolean getState(Object object)
   {
      // If any one of the five is off, for example static, the toggle reads as off.
      boolean result = ProductivitySettings.SHOW_JAVADOC_PACKAGE.getBoolean() &&
         ProductivitySettings.SHOW_JAVADOC_PRIVATE.getBoolean() &&
         ProductivitySettings.SHOW_JAVADOC_PROTECTED.getBoolean() &&
         ProductivitySettings.SHOW_JAVADOC_PUBLIC.getBoolean() &&
         ProductivitySettings.SHOW_JAVADOC_STATIC.getBoolean();

      return result;
   }
}
