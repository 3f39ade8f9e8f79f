/*
 * Toolbar toggle bound to SHOW_PACKAGE, one of the five settings that VisibilityAllAction and
 * ShowAllAction also switch on together.
 */
package opentools.structure.actions;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

/**
 * Toggles visibility of package-private elements.
 */
class PackageVisibilityFilterAction extends PropertyFilterAction {
    public PackageVisibilityFilterAction(StructurePanel panel) {
        super(panel);
        this.property = ProductivitySettings.SHOW_PACKAGE;
        setSmallIcon(Images.iconPackage);
        setShortText("Package");
    }
}
