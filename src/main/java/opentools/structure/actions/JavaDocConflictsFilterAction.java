/*
 * Toolbar toggle bound to SHOW_JAVADOC; TreeActionGroups adds it only when
 * InsightSettings.isEditionAtLeast3 returns true.
 */
package opentools.structure.actions;

import opentools.javatree.structure.icons.Images;
import opentools.productivity.ProductivitySettings;

/**
 * Toggles visibility of JavaDoc conflicts.
 */
class JavaDocConflictsFilterAction extends PropertyFilterAction {
    public JavaDocConflictsFilterAction(StructurePanel panel) {
        super(panel);
        this.property = ProductivitySettings.SHOW_JAVADOC;
        setSmallIcon(Images.iconMethods);
        setShortText("JavaDoc Conflicts");
    }
}
