/*
 * Browser listener that saves a project's class-names cache and drops it once no browser still has
 * that project open. When a project closes, or a browser is closing, it scans each browser's
 * project view for the watched project. Only if no browser holds it does it unregister itself as a
 * static listener, wait until the cache is no longer busy, save it, and remove it from the shared
 * instance map. The other browser events are ignored.
 */
package opentools.insight.classinsight;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserListener;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

class BrowserProjectWatcher implements BrowserListener {
  private JBProject project;

  BrowserProjectWatcher(JBProject initialProject) {
    this.initialProject = initialProject;
    this.project = this.initialProject;
  }

  public void browserProjectClosed(Browser browser, Project project) {
    boolean boolean1 = ProjectClassNamesCache.loopFlag;

    // Closing any project other than the watched one has no effect.
    if (this.project.equals(project)) {
      boolean boolean2 = false;

      // checks whether any other browser still has the project open
      Browser browsers[] = Browser.getBrowsers();
      for (int i = 0; i < browsers.length; i++) {
        Browser browser2 = browsers[i];

        // The browser that fired the event is left out of the scan unless
        // ProjectClassNamesCache.loopFlag is set, in which case its own open projects count too.
        if (!browser2.equals(browser) || boolean1) {
          ProjectView projectView = browser2.getProjectView();
          Project openProjects[] = projectView.getOpenProjects();

          for (int j = 0; j < openProjects.length; j++) {
            if (openProjects[j].equals(this.project)) {
              boolean2 = true;
            }
          }
        }
      }

      if (!boolean2) {

        try {
          Browser.removeStaticBrowserListener(this);
          ProjectClassNamesCache cache = (ProjectClassNamesCache)ProjectClassNamesCache.
              getInstances().get(this.project);

          // Polls once per second, so the save does not start while the cache reports itself busy.
          while (cache.isBusy()) {
            Thread.currentThread();
            Thread.sleep(1000L);
          }

          cache.saveCache();
        }
        catch (Exception exception) {
          exception.printStackTrace();
        }
        finally {
          // The map entry is removed even when waiting or saving throws.
          ProjectClassNamesCache.getInstances().
              remove(this.project);
        }

      }

    }
  }

  public void browserActivated(Browser browser) {
  }

  public void browserClosed(Browser browser) {
  }

  /**
   * A closing browser is handled as if the watched project had been closed in it.
   */
  public void browserClosing(Browser browser) throws VetoException {
    browserProjectClosed(browser, this.project);
  }

  public void browserDeactivated(Browser browser) {
  }

  public void browserNodeActivated(Browser browser, Node node) {
  }

  public void browserNodeClosed(Browser browser, Node node) {
  }

  public void browserOpened(Browser browser) {
  }

  public void browserProjectActivated(Browser browser, Project project) {
  }

  public void browserViewerActivated(Browser browser, Node node, NodeViewer nodeViewer) {
  }

  public void browserViewerDeactivating(Browser browser, Node node,
                                        NodeViewer nodeViewer) throws VetoException {
  }

  private final JBProject initialProject;
}
