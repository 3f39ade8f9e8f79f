/*
 * Hooks code-assist cache refreshing into the build. initOpenTool registers the single shared
 * builder only when the CA setting is enabled. Each build step then attaches the shared listener
 * and hands it Java file nodes so it can pick up their project.
 */
package opentools.build.codeassist;

import app.state.ActionCollection;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Node;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;

public class CABuilder extends Builder {
  protected CacheUpdateListener listener = null;
  /**
   * Created when the class loads; initOpenTool gives it a listener before registering it, so
   * updateBuildProcess sees a non-null listener.
   */
  protected static CABuilder instance = new CABuilder();
  public static boolean buildToggle;

  public boolean isCleanable(Node node) {
    boolean result = true;
    return result;
  }

  public boolean isMakeable(Node node) {
    boolean result = true;
    return result;
  }

  public void updateBuildProcess(BuildProcess process, Node node) {
    boolean flag = CABuilder.buildToggle;
    // Removing first keeps one registration per process, even though this runs once per node.
    process.removeBuildListener(listener);
    process.addBuildListener(listener);
    if (node instanceof JavaFileNode) {
      JavaFileNode n = (JavaFileNode) node;
      listener.captureProject(n);
    }
    // When buildToggle is set, each call raises the shared ActionCollection.depth counter by one.
    if ( flag ) {
        int val = ActionCollection.depth;
        val++;
        ActionCollection.depth = val;
    }
  }

    public static void initOpenTool
                                    (byte dummy1, byte dummy2) {
        final String prfShrt = "CA";
        ReadOnlyConfig rc = new ReadOnlyConfig(prfShrt, ReadOnlyConfig.secondLabel);
        boolean result = ProductivityActions.actionRegistry.isEnabled(rc);
        if ( result ) {
            instance.listener = new CacheUpdateListener();
            BuilderManager.registerBuilder(instance);

        }
    }

}
