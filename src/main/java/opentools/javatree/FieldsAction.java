/*
 * Element-type toggle bound to the global fields setting; reading, writing and refresh come from
 * GlobalBooleanAction.
 */
package opentools.javatree;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

class FieldsAction extends GlobalBooleanAction
{
   public FieldsAction(ToolbarPanel panel)
   {
      super(panel);
      this.property = ProductivitySettings.SHOW_JAVADOC_FIELDS;
      this.setSmallIcon(Images.iconFields);
      this.setShortText("Fields");
   }
}
