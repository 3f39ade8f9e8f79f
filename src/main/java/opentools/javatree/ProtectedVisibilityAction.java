/*
 * Visibility toggle bound to the global protected-member setting; state handling and refresh come
 * from GlobalBooleanAction.
 */
package opentools.javatree;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

class ProtectedVisibilityAction extends GlobalBooleanAction
{
   public ProtectedVisibilityAction(ToolbarPanel panel)
   {
      super(panel);
      this.property = ProductivitySettings.SHOW_JAVADOC_PROTECTED;
      this.setSmallIcon(Images.iconProtected);
      this.setShortText("Protected");
   }
}
