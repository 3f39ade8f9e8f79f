/*
 * Toolbar toggle bound to SHOW_STATIC, the fifth setting in the visibility popup, which
 * VisibilityAllAction also switches on.
 */
package opentools.structure.actions;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

/**
 * Toggles visibility of static elements.
 */
class StaticFilterAction extends PropertyFilterAction {
    public StaticFilterAction(StructurePanel panel) {
        super(panel);
        this.property = ProductivitySettings.SHOW_STATIC;
        setSmallIcon(Images.iconStatic);
        setShortText("Static");
    }
}
