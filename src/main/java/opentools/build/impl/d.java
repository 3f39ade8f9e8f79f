/*
 * Builder that does no build work itself. It treats every Project node as makeable and stores the
 * project in the BuildProcess under PROJECT_KEY. Its static initializer adds a
 * ProductivityStaticListener, which reads that property and BuildTypeListener's properties when a
 * build ends.
 */
package opentools.build.impl;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

public class d extends Builder {
          
    public static final boolean DEBUG_ENABLED = false;
           
    // The following constants are defined as keys into the BuildProcess properties
    public static final String BUILD_TYPE_KEY = "buildType";
    /**
     * These keys are shared with BuildTypeListener and ProductivityStaticListener; changing one
     * here moves where all of them read and write.
     */
    public static final String ERROR_EXISTS_KEY = "errorExists";
    public static final String PROJECT_KEY = "project";

    public static boolean rebuilding = false;
    
    // Registers the static listener that refreshes the class names cache
    // after a build.
    static {
        // Runs once when the class loads, so the listener is added once however many instances are
        // created.
        BuildProcess.addStaticBuildListener(new ProductivityStaticListener());
    }
    
    public static void initOpenTool(byte major, byte minor) {
        BuilderManager.registerBuilder(new d());
    }
    
    public d() {
    }

    public void beginUpdateBuildProcess(BuildProcess buildProcess) {
    }

    public void endUpdateBuildProcess(BuildProcess buildProcess) {
    }

    public boolean isCleanable(Node node) {
        return false;
    }

    public boolean isMakeable(Node node) {
        return node instanceof Project;
    }

    public void updateBuildProcess(BuildProcess buildProcess, Node node) {
        // The cast requires every Project that reaches this builder to be a JBProject; otherwise
        // it throws ClassCastException.
        if (node instanceof Project)
            buildProcess.putProperty(PROJECT_KEY, (JBProject)node);
    }
}
