/*
 * Toggle labelled All in the visibility popup. Switching it on sets the public, protected,
 * package, private and static settings to true, and it reads as on only while all five are on.
 */
package opentools.structure.actions;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

/**
 * The inherited property field stays null, because both methods that would read it are overridden
 * here.
 */
class VisibilityAllAction extends PropertyFilterAction {
    public VisibilityAllAction(StructurePanel panel) {
        super(panel);
        setSmallIcon(Images.iconVisibility);
        setShortText("All");
    }

    /**
     * Activates all visibility properties when the new value is true.
     */
    protected boolean applyState(Object newState, boolean newValue) {
        boolean changed = false;
        // Switching this off leaves the five settings alone and returns false, so
        // FilterAction.setState skips the refresh.
        if (newValue) {
            ProductivitySettings.SHOW_PACKAGE.setBoolean(true);
            ProductivitySettings.SHOW_PRIVATE.setBoolean(true);
            ProductivitySettings.SHOW_PROTECTED.setBoolean(true);
            ProductivitySettings.SHOW_PUBLIC.setBoolean(true);
            ProductivitySettings.SHOW_STATIC.setBoolean(true);
            // True even when all five settings were already on, so a refresh always follows.
            changed = true;
        }
        return(changed);
    }

    /**
     * Returns a value indicating whether all visibility properties
     * are enabled.
     */
    public boolean getState(Object newState) {
        // For example, with private elements hidden this reads false, and so does ShowAllAction.
        return(ProductivitySettings.SHOW_PACKAGE.getBoolean() &&
               ProductivitySettings.SHOW_PRIVATE.getBoolean() &&
               ProductivitySettings.SHOW_PROTECTED.getBoolean() &&
               ProductivitySettings.SHOW_PUBLIC.getBoolean() &&
               ProductivitySettings.SHOW_STATIC.getBoolean());
    }
}
