/*
 * Toolbar toggle labelled All in the element-type filter popup. Switching it on sets eight
 * element-type settings to true, and it reads as on only while all eight are on. Switching it off
 * has no effect.
 */
package opentools.structure.actions;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

/**
 * The inherited property field stays null here, because both methods that would read it are
 * overridden.
 */
class ElementTypeAllAction extends PropertyFilterAction {
    public ElementTypeAllAction(StructurePanel panel) {
        super(panel);
        setSmallIcon(Images.iconElementTypes);
        setShortText("All");
    }

    /**
     * Activates all element types when the new value is true.
     */
    protected boolean applyState(Object newState, boolean newValue) {
        boolean changed = false;
        // Turning the toggle off leaves every setting as it is and returns false, so
        // FilterAction.setState triggers no structure refresh.
        if (newValue) {
            ProductivitySettings.SHOW_FIELDS.setBoolean(true);
            ProductivitySettings.SHOW_METHODS.setBoolean(true);
            ProductivitySettings.SHOW_INNER_CLASSES.setBoolean(true);
            ProductivitySettings.SHOW_ANONYMOUS_CLASSES.setBoolean(true);
            ProductivitySettings.SHOW_IMPORTS.setBoolean(true);
            ProductivitySettings.SHOW_TODOS.setBoolean(true);
            ProductivitySettings.SHOW_JAVADOC.setBoolean(true);
            ProductivitySettings.SHOW_MERGES.setBoolean(true);
            // Returns true whenever the toggle is switched on, even if all eight settings were
            // already on, so a refresh always follows.
            changed = true;
        }
        return(changed);
    }

    /**
     * Returns a value indicating whether all element types are enabled.
     */
    public boolean getState(Object newState) {
        // False as soon as any one setting is off; for example, hiding only imports makes this
        // toggle show as off.
        return(ProductivitySettings.SHOW_FIELDS.getBoolean() &&
               ProductivitySettings.SHOW_METHODS.getBoolean() &&
               ProductivitySettings.SHOW_INNER_CLASSES.getBoolean() &&
               ProductivitySettings.SHOW_ANONYMOUS_CLASSES.getBoolean() &&
               ProductivitySettings.SHOW_IMPORTS.getBoolean() &&
               ProductivitySettings.SHOW_TODOS.getBoolean() &&
               ProductivitySettings.SHOW_JAVADOC.getBoolean() &&
               ProductivitySettings.SHOW_MERGES.getBoolean());
    }
}
