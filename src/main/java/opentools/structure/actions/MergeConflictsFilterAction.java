/*
 * Toolbar toggle bound to SHOW_MERGES; PropertyFilterAction writes the setting and refreshes the
 * structure only when the new value differs.
 */
package opentools.structure.actions;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

/**
 * Toggles visibility of JBuilder merge conflicts.
 */
class MergeConflictsFilterAction extends PropertyFilterAction {
    public MergeConflictsFilterAction(StructurePanel panel) {
        super(panel);
        this.property = ProductivitySettings.SHOW_MERGES;
        setSmallIcon(Images.iconMethods);
        setShortText("Merge Conflicts");
    }
}
