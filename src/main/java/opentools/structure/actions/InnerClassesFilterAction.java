/*
 * Toolbar toggle bound to SHOW_INNER_CLASSES; TreeActionGroups places it in the element-type
 * popup, and PropertyFilterAction refreshes the structure only when the value flips.
 */
package opentools.structure.actions;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

/**
 * Responsible for hiding/unhiding inner classes.
 */
class InnerClassesFilterAction extends PropertyFilterAction {
    public InnerClassesFilterAction(StructurePanel panel) {
        super(panel);
        this.property = ProductivitySettings.SHOW_INNER_CLASSES;
        setSmallIcon(Images.iconInnerClasses);
        setShortText("Inner Classes");
    }
}
