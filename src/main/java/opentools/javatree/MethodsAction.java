/*
 * Element-type toggle bound to the global methods setting; GlobalBooleanAction reads it, writes it
 * and triggers the refresh.
 */
package opentools.javatree;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

class MethodsAction extends GlobalBooleanAction
{
   public MethodsAction(ToolbarPanel panel)
   {
      super(panel);
      this.property = ProductivitySettings.SHOW_JAVADOC_METHODS;
      this.setSmallIcon(Images.iconMethods);
      this.setShortText("Methods");
   }
}
