// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.debugger.DebugInfoManager), written from the plug-in's calls.
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextFileNode;

/**
 * The debugger's information of a project: its breakpoints. No debugger runs in this host, so
 * nothing is ever being debugged.
 */
public class DebugInfoManager {

    protected JBProject project;
    private final BreakpointTreeModel breakpoints = new BreakpointTreeModel();

    public DebugInfoManager(JBProject project) {
        this.project = project;
    }

    /** True while a debug session runs (never here). */
    public static boolean isDebugging() {
        return false;
    }

    /** Whether breakpoints can be set in the node: any text file node. */
    public static boolean isDebuggableTextFileNode(FileNode node) {
        return node instanceof TextFileNode;
    }

    public BreakpointTreeModel getBreakpointTreeModel() {
        return breakpoints;
    }
}
