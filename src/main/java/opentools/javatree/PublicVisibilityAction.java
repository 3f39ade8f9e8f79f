/*
 * Visibility toggle bound to the global public-member setting; state handling and refresh come
 * from GlobalBooleanAction.
 */
package opentools.javatree;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

class PublicVisibilityAction extends GlobalBooleanAction
{
   public PublicVisibilityAction(ToolbarPanel panel)
   {
      super(panel);
      this.property = ProductivitySettings.SHOW_JAVADOC_PUBLIC;
      this.setSmallIcon(Images.iconPublic);
      this.setShortText("Public");
   }
}
