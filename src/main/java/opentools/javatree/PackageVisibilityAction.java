/*
 * Visibility toggle bound to the global package-access setting; state handling and refresh come
 * from GlobalBooleanAction.
 */
package opentools.javatree;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

class PackageVisibilityAction extends GlobalBooleanAction
{
   public PackageVisibilityAction(ToolbarPanel panel)
   {
      super(panel);
      this.property = ProductivitySettings.SHOW_JAVADOC_PACKAGE;
      this.setSmallIcon(Images.iconPackage);
      this.setShortText("Package");
   }
}
