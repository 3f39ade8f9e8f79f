/*
 * Toolbar toggle bound to SHOW_PROTECTED, one of the five settings that VisibilityAllAction and
 * ShowAllAction also switch on together in a single step.
 */
package opentools.structure.actions;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

/**
 * Toggles visibility of protected elements.
 */
class ProtectedVisibilityFilterAction extends PropertyFilterAction {
    public ProtectedVisibilityFilterAction(StructurePanel panel) {
        super(panel);
        this.property = ProductivitySettings.SHOW_PROTECTED;
        setSmallIcon(Images.iconProtected);
        setShortText("Protected");
    }
}
