package opentools.insight.classinsight;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import opentools.productivity.InsightSettings;
import opentools.ui.action.EditorActionWrapper;

/**
 * This class allows analyze condition whether insights for custom classes could be showed
 * (current project is java project)
 */
class JavaProjectEnabledAction extends EditorActionWrapper {
    /**
     * Instantiates JavaProjectEnabledAction for particular action.
     *
     * @param delegate The action which in wrapped by this condition.
     */
    public JavaProjectEnabledAction(EditorAction delegate) {
        super(delegate);
    }

    /**
     * Test whether insight enabled for active project.
     *
     * @param browser instance to be used
     * @return true if insights for custom classes could be shown in relation
     *         with current project.
     */
    public boolean isEnabled(Browser browser) {
        // The legacy setting is checked before the wrapped action. With a null browser the project
        // is null and the result is false.
        boolean res = false;
        if (InsightSettings.isLegacyEnabled() && super.isEnabled(browser)) {
            Project p = browser != null ? browser.getActiveUserProject() : null;
            res = p instanceof JBProject;
        }
        return res;
    }
}
