// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.debugger.BreakpointTreeModel), written from the plug-in's calls.
package com.borland.jbuilder.debugger;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import com.borland.primetime.vfs.Url;

/** The breakpoints of a project, as a tree (one node a breakpoint under the root). */
public class BreakpointTreeModel extends DefaultTreeModel {

    public BreakpointTreeModel() {
        super(new DefaultMutableTreeNode("Breakpoints"));
    }

    public void addBreakpoint(LineBreakpointTreeNode node) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) getRoot();
        insertNodeInto(node, root, root.getChildCount());
    }

    /** The line breakpoints set in the file at the line (1-based); an empty array when none. */
    public LineBreakpointTreeNode[] findLineBreakpoints(Url url, int line) {
        ArrayList found = new ArrayList();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            Object child = root.getChildAt(i);
            if (child instanceof LineBreakpointTreeNode) {
                LineBreakpointTreeNode b = (LineBreakpointTreeNode) child;
                if (b.getUrl().equals(url) && b.getLine() == line) {
                    found.add(b);
                }
            }
        }
        return (LineBreakpointTreeNode[]) found.toArray(new LineBreakpointTreeNode[found.size()]);
    }
}
