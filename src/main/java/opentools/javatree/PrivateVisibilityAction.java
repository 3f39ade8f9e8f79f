/*
 * Visibility toggle bound to the global private-member setting; state handling and refresh come
 * from GlobalBooleanAction.
 */
package opentools.javatree;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

class PrivateVisibilityAction extends GlobalBooleanAction
{
   public PrivateVisibilityAction(ToolbarPanel panel)
   {
      super(panel);
      this.property = ProductivitySettings.SHOW_JAVADOC_PRIVATE;
      this.setSmallIcon(Images.iconPrivate);
      this.setShortText("Private");
   }
}
