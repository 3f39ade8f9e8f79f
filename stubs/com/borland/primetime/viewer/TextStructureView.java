// Stand-in for the JBuilder OpenTools API (com.borland.primetime.viewer.TextStructureView), written from the plug-in's calls.
package com.borland.primetime.viewer;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.borland.primetime.node.TextStructure;

/** The structure pane of a text node: the structure's tree in a scroll pane. */
public class TextStructureView extends JPanel {

    public TextStructureView(final TextStructure structure) {
        super(new BorderLayout());
        JTree tree = structure.getTree();
        if (tree == null) {
            tree = new JTree();
            structure.setTree(tree);
        }
        final JTree shown = tree;
        shown.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                TreePath path = e.getNewLeadSelectionPath();
                if (path != null && path.getLastPathComponent() instanceof DefaultMutableTreeNode) {
                    structure.nodeSelected((DefaultMutableTreeNode) path.getLastPathComponent());
                }
            }
        });
        shown.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                TreePath path = shown.getPathForLocation(e.getX(), e.getY());
                if (e.getClickCount() == 2 && path != null
                    && path.getLastPathComponent() instanceof DefaultMutableTreeNode) {
                    structure.nodeActivated((DefaultMutableTreeNode) path.getLastPathComponent());
                }
            }
        });
        add(new JScrollPane(shown), BorderLayout.CENTER);
    }
}
