/*
 * Watches browser events for one project. When the last browser showing the project closes it, the
 * listener saves that project's task store, removes the store from the shared cache and
 * unregisters itself. A browser that closes as a whole counts as closing this project in that
 * browser.
 */
package opentools.tasks;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAdapter;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

/**
 * Listener for project close events.
 *
 */

class ProjectCloseListener extends BrowserAdapter {
	private final Project initialProject;
    private final InsightItem key;
    private final Project project;
    private final InsightItem storeKey;

    ProjectCloseListener(Project project, InsightItem key) {
        super();
        this.initialProject = project;
        this.key = key;
        this.project = initialProject;
        this.storeKey = key;
    }

    public void browserClosing(Browser browser) throws VetoException {
        browserProjectClosed(browser, project);
    }

    public void browserProjectClosed(Browser browser, Project project) {
        boolean otherBrowsers = false;

        // Events for other projects are ignored.
        if (this.project.equals(project)) {
           Browser[] browsers = Browser.getBrowsers();

            // Looks for the same project among the open projects of every browser except the
            // closing one; a single match keeps the store. Example: with the project open in two
            // browsers, closing it in one leaves the store cached until the second closes it too.
            for (int i = 0; i < browsers.length; i++) {
                Browser innerBrowser = browsers[i];

                if (innerBrowser != browser) {
                   Project[] projects = innerBrowser.getProjectView().getOpenProjects();
                   boolean hasProject = false;

                    for (int j = 0; j < projects.length; j++) {
                        if (projects[j].equals(this.project)) {
                            hasProject = true;

                            break;
                        }
                    }

                    if (hasProject) {
                        otherBrowsers = true;

                        break;
                    }
                }
            }

            if (!otherBrowsers) {
                try {
                    Browser.removeStaticBrowserListener(this);
                    ((TaskStore)TaskStore.stores.get(storeKey)).save();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when saving fails, so the cache entry is always dropped and a
                    // later getStore loads again from the file.
                    TaskStore.stores.remove(storeKey);
                }
            }

        }

    }
}
