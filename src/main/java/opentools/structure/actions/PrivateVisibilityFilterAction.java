/*
 * Toolbar toggle bound to SHOW_PRIVATE, one of the five settings that VisibilityAllAction and
 * ShowAllAction also switch on together.
 */
package opentools.structure.actions;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

/**
 * Toggles visibility of private elements.
 */
class PrivateVisibilityFilterAction extends PropertyFilterAction {
    public PrivateVisibilityFilterAction(StructurePanel panel) {
        super(panel);
        this.property = ProductivitySettings.SHOW_PRIVATE;
        setSmallIcon(Images.iconPrivate);
        setShortText("Private");
    }
}
