/*
 * Element-type toggle bound to the global inner-classes setting, with state handling inherited
 * from GlobalBooleanAction.
 */
package opentools.javatree;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

class InnerClassesAction extends GlobalBooleanAction
{
   public InnerClassesAction(ToolbarPanel panel)
   {
      super(panel);
      this.property = ProductivitySettings.SHOW_JAVADOC_INNER_CLASSES;
      this.setSmallIcon(Images.iconInnerClasses);
      this.setShortText("Inner Classes");
   }
}
