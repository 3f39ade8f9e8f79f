/*
 * Toolbar toggle bound to SHOW_METHODS, placed in the element-type popup; the structure refreshes
 * only when the setting actually changes.
 */
package opentools.structure.actions;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

/**
 * Responsible for hiding/unhiding all methods.
 */
class MethodsFilterAction extends PropertyFilterAction {
    public MethodsFilterAction(StructurePanel panel) {
        super(panel);
        this.property = ProductivitySettings.SHOW_METHODS;
        setSmallIcon(Images.iconMethods);
        setShortText("Methods");
    }
}
