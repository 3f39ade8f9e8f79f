/*
 * Toolbar toggle bound to SHOW_PUBLIC, one of the five settings that VisibilityAllAction and
 * ShowAllAction also switch on together.
 */
package opentools.structure.actions;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

/**
 * Toggles visibility of public elements.
 */
class PublicVisibilityFilterAction extends PropertyFilterAction {
    public PublicVisibilityFilterAction(StructurePanel panel) {
        super(panel);
        this.property = ProductivitySettings.SHOW_PUBLIC;
        setSmallIcon(Images.iconPublic);
        setShortText("Public");
    }
}
