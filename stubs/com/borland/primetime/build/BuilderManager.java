// Stand-in for the JBuilder OpenTools API (com.borland.primetime.build.BuilderManager), written from the plug-in's calls.
package com.borland.primetime.build;

import java.util.ArrayList;

import com.borland.primetime.node.Node;

/**
 * The registered builders, and the start of builds.
 */
public class BuilderManager {

    private static ArrayList builders = new ArrayList();

    public static void registerBuilder(Builder builder) {
        synchronized (builders) {
            builders.add(builder);
        }
    }

    public static Builder[] getBuilders() {
        synchronized (builders) {
            return (Builder[]) builders.toArray(new Builder[builders.size()]);
        }
    }

    /**
     * Builds the nodes (and the nodes below them): each builder adds its tasks for the nodes it can make,
     * then the tasks run. target is "make" or "rebuild". Returns the finished process.
     */
    public static BuildProcess build(Node[] nodes, String target) {
        BuildProcess process = new BuildProcess();
        Builder[] all = getBuilders();
        process.fireBuildStart();
        try {
            for (int b = 0; b < all.length; b++) {
                all[b].beginUpdateBuildProcess(process);
            }
            for (int i = 0; i < nodes.length; i++) {
                offer(process, all, nodes[i]);
            }
            for (int b = 0; b < all.length; b++) {
                all[b].endUpdateBuildProcess(process);
            }
            process.runTarget(target);
        } finally {
            process.fireBuildFinish();
        }
        return process;
    }

    private static void offer(BuildProcess process, Builder[] all, Node node) {
        for (int b = 0; b < all.length; b++) {
            if (all[b].isMakeable(node)) {
                all[b].updateBuildProcess(process, node);
            }
        }
        Node[] children = node.getDisplayChildren();
        for (int i = 0; i < children.length; i++) {
            if (children[i] != node) {
                offer(process, all, children[i]);
            }
        }
    }
}
