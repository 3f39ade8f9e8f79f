/*
 * Toolbar toggle bound to SHOW_IMPORTS; the inherited applyState writes it and asks for a
 * structure refresh only on an actual change.
 */
package opentools.structure.actions;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

/**
 * Toggles visibility of imports.
 */
class ImportsFilterAction extends PropertyFilterAction {
    public ImportsFilterAction(StructurePanel panel) {
        super(panel);
        this.property = ProductivitySettings.SHOW_IMPORTS;
        setSmallIcon(Images.iconMethods);
        setShortText("Imports");
    }
}
