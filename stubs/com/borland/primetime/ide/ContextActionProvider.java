// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.ContextActionProvider), written from the plug-in's calls.
package com.borland.primetime.ide;

import javax.swing.Action;

import com.borland.primetime.node.Node;

/** Gives an action (or group) for the context menu of the nodes selected in the project pane. */
public interface ContextActionProvider {
    Action getContextAction(Browser browser, Node[] nodes);
}
