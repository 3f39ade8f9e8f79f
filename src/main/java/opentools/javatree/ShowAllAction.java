/*
 * Plain show-all toggle at the end of the filter group. It is tied to nine settings: every
 * visibility setting plus every element-type setting, anonymous classes included.
 */
package opentools.javatree;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

class ShowAllAction extends GlobalBooleanAction
{
   public ShowAllAction(ToolbarPanel panel)
   {
      super(panel);
      this.setSmallIcon(Images.iconShowAll);
      this.setShortText("Show all elements");
   }

   /**
    * Overridden because property stays null here. Turning on sets all nine and returns true, so
    * setState refreshes even when nothing was off. Turning off changes nothing and returns false.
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
         ProductivitySettings.SHOW_JAVADOC_FIELDS.setBoolean(true);
         ProductivitySettings.SHOW_JAVADOC_METHODS.setBoolean(true);
         ProductivitySettings.SHOW_JAVADOC_INNER_CLASSES.setBoolean(true);
         ProductivitySettings.SHOW_JAVADOC_ANONYMOUS_CLASSES.setBoolean(true);
         stateChanged = true;
      }

      return stateChanged;
   }

   public boolean getState(Object object)
   {
      // For example, with only private hidden the result is false and the toggle shows off; one
      // click then sets private and the other eight to true.
      boolean result = ProductivitySettings.SHOW_JAVADOC_PACKAGE.getBoolean() &&
         ProductivitySettings.SHOW_JAVADOC_PRIVATE.getBoolean() &&
         ProductivitySettings.SHOW_JAVADOC_PROTECTED.getBoolean() &&
         ProductivitySettings.SHOW_JAVADOC_PUBLIC.getBoolean() &&
         ProductivitySettings.SHOW_JAVADOC_STATIC.getBoolean() &&
         ProductivitySettings.SHOW_JAVADOC_FIELDS.getBoolean() &&
         ProductivitySettings.SHOW_JAVADOC_METHODS.getBoolean() &&
         ProductivitySettings.SHOW_JAVADOC_INNER_CLASSES.getBoolean() &&
         ProductivitySettings.SHOW_JAVADOC_ANONYMOUS_CLASSES.getBoolean();

      return result;
   }
}
