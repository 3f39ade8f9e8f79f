/*
 * Build listener that keeps the project of the first Java file seen, then on build finish detaches
 * itself and refreshes that project's code-assist caches.
 */
package opentools.build.codeassist;

import app.state.ActionCollection;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.build.BuildListener;
import com.borland.primetime.build.BuildProcess;

import opentools.build.CodeAssistBuilder;

class CacheUpdateListener extends BuildListener {
  protected JBProject project = null;

  public CacheUpdateListener() {
  }

  public void buildFinish(BuildProcess buildProcess) {
    boolean flag = CABuilder.buildToggle;
    buildProcess.removeBuildListener(this);
    try {
      CodeAssistBuilder.performCachesUpdate(project);
    }
    finally {
      // Cleared even when the update throws, so the next build captures its own project.
      project = null;
    }

    // With a non-zero depth, buildToggle flips from the value it had on entry.
    if ( ActionCollection.depth != 0 ) {
        CABuilder.buildToggle = !flag;
    }
  }

  public void captureProject(JavaFileNode node) {
    if (project == null) {
      project = (JBProject) node.getProject();
    }
  }

}
