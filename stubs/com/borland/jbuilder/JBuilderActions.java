// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.JBuilderActions), written from the plug-in's calls.
package com.borland.jbuilder;

import javax.swing.JOptionPane;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

/** JBuilder's own actions that the plug-in replaces or falls back to. */
public class JBuilderActions {

    /** Search | Browse Classes: asks for a class name and opens its source from the project's source path. */
    public static final BrowserAction ACTION_SearchBrowseClasses =
        new BrowserAction("Browse Classes...", 'B', "Find the source for a class definition") {
            public void actionPerformed(Browser browser) {
                String name = JOptionPane.showInputDialog(browser, "Class name (package.Class):",
                    "Browse Classes", JOptionPane.QUESTION_MESSAGE);
                if (name != null && name.trim().length() > 0) {
                    browseClass(browser, name.trim());
                }
            }
        };

    /** Opens the source of the class in the browser; false when the active project has none. */
    public static boolean browseClass(Browser browser, String className) {
        Project project = browser.getActiveProject();
        if (!(project instanceof JBProject)) {
            return false;
        }
        JBProject jbProject = (JBProject) project;
        Url url = jbProject.findPathUrl(jbProject.getPaths().getSourcePath(),
            className.replace('.', '/') + ".java");
        if (url == null) {
            browser.getStatusView().setText("No source for " + className);
            return false;
        }
        browser.doOpen(url, project, true);
        return true;
    }
}
