// Stand-in for the JBuilder OpenTools API (com.borland.primetime.build.Builder), written from the plug-in's calls.
package com.borland.primetime.build;

import com.borland.primetime.node.FileType;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

/**
 * Takes part in builds: for each node to build it says whether it can make or clean it, and adds the
 * tasks that do so to the build process. Registered with BuilderManager.registerBuilder.
 */
public class Builder {

    /** The extensions registered for a file node class. */
    public static String[] getRegisteredExtensions(Class nodeClass) {
        return FileType.getExtensions(nodeClass);
    }

    /** The extensions of the files this builder builds. */
    public String[] getBuildExtensions(Project project) {
        return new String[0];
    }

    public boolean isMakeable(Node node) {
        return false;
    }

    public boolean isCleanable(Node node) {
        return false;
    }

    /** Called once a build before the nodes are offered. */
    public void beginUpdateBuildProcess(BuildProcess buildProcess) {
    }

    /** Adds to the build what making the node needs. */
    public void updateBuildProcess(BuildProcess buildProcess, Node node) {
    }

    /** Called once a build after the nodes were offered. */
    public void endUpdateBuildProcess(BuildProcess buildProcess) {
    }
}
