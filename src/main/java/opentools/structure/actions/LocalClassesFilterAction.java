/*
 * Toolbar toggle bound to SHOW_ANONYMOUS_CLASSES; this single setting backs the "Local and
 * Anonymous Classes" label, and a refresh follows only a real change.
 */
package opentools.structure.actions;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

/**
 * Responsible for (un)hiding local classes.
 */
class LocalClassesFilterAction extends PropertyFilterAction {
    public LocalClassesFilterAction(StructurePanel panel) {
        super(panel);
        this.property = ProductivitySettings.SHOW_ANONYMOUS_CLASSES;
        setSmallIcon(Images.iconFirst);
        setShortText("Local and Anonymous Classes");
    }
}
