/*
 * Filter toggle that combines the visibility and element-type All toggles. Switching it on sets
 * thirteen settings to true, and it reads as on only while every one of them is on.
 * TreeActionGroups adds it directly to the Filters group, beside the two popups.
 */
package opentools.structure.actions;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

/**
 * The inherited property field stays null because applyState and getState are both overridden.
 */
class ShowAllAction extends PropertyFilterAction {
    public ShowAllAction(StructurePanel panel) {
        super(panel);
        setSmallIcon(Images.iconShowAll);
        setShortText("Show all elements");
    }

    /**
     * Activates all visibility properties and types when the new value
     * is true.
     */
    protected boolean applyState(Object newState, boolean newValue) {
        boolean changed = false;
        // Switching this off does nothing and returns false, so no refresh happens and each
        // setting keeps its own value.
        if (newValue) {
            // The first five are the settings VisibilityAllAction controls; the remaining eight
            // are the ones ElementTypeAllAction controls.
            ProductivitySettings.SHOW_PACKAGE.setBoolean(true);
            ProductivitySettings.SHOW_PRIVATE.setBoolean(true);
            ProductivitySettings.SHOW_PROTECTED.setBoolean(true);
            ProductivitySettings.SHOW_PUBLIC.setBoolean(true);
            ProductivitySettings.SHOW_STATIC.setBoolean(true);
            ProductivitySettings.SHOW_FIELDS.setBoolean(true);
            ProductivitySettings.SHOW_METHODS.setBoolean(true);
            ProductivitySettings.SHOW_INNER_CLASSES.setBoolean(true);
            ProductivitySettings.SHOW_ANONYMOUS_CLASSES.setBoolean(true);
            ProductivitySettings.SHOW_IMPORTS.setBoolean(true);
            ProductivitySettings.SHOW_TODOS.setBoolean(true);
            ProductivitySettings.SHOW_JAVADOC.setBoolean(true);
            ProductivitySettings.SHOW_MERGES.setBoolean(true);

            // Always true when switched on, even if nothing changed, which forces a structure
            // refresh.
            changed = true;
        }
        return(changed);
    }

    /**
     * Returns a value indicating whether all visibility properties
     * and element types are enabled.
     */
    public boolean getState(Object newState) {
        // Checks the same thirteen settings; for example, hiding only static elements makes this
        // toggle and VisibilityAllAction read as off, while ElementTypeAllAction stays on.
        return(ProductivitySettings.SHOW_PACKAGE.getBoolean() &&
               ProductivitySettings.SHOW_PRIVATE.getBoolean() &&
               ProductivitySettings.SHOW_PROTECTED.getBoolean() &&
               ProductivitySettings.SHOW_PUBLIC.getBoolean() &&
               ProductivitySettings.SHOW_STATIC.getBoolean() &&
               ProductivitySettings.SHOW_FIELDS.getBoolean() &&
               ProductivitySettings.SHOW_METHODS.getBoolean() &&
               ProductivitySettings.SHOW_INNER_CLASSES.getBoolean() &&
               ProductivitySettings.SHOW_ANONYMOUS_CLASSES.getBoolean() &&
               ProductivitySettings.SHOW_IMPORTS.getBoolean() &&
               ProductivitySettings.SHOW_TODOS.getBoolean() &&
               ProductivitySettings.SHOW_JAVADOC.getBoolean() &&
               ProductivitySettings.SHOW_MERGES.getBoolean());
    }
}
