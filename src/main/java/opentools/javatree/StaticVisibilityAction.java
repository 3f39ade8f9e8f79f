/*
 * Visibility-popup toggle bound to the global static-member setting; state handling and refresh
 * come from GlobalBooleanAction.
 */
package opentools.javatree;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

class StaticVisibilityAction extends GlobalBooleanAction
{
   public StaticVisibilityAction(ToolbarPanel panel)
   {
      super(panel);
      this.property = ProductivitySettings.SHOW_JAVADOC_STATIC;
      this.setSmallIcon(Images.iconStatic);
      this.setShortText("Static");
   }
}
