// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.TextStructure), written from the plug-in's calls.
package com.borland.primetime.node;

import javax.swing.JTree;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The structure of a text file shown in the structure pane: a tree model made from the document.
 * This base shows the file alone; the language structures override updateStructure.
 */
public class TextStructure {

    /** Told when the user selects an item of a structure. */
    public interface StructureSelectionListener {
    }

    protected FileNode fileNode;
    protected JTree tree;
    protected DefaultTreeModel treeModel;

    public TextStructure() {
    }

    public void setFileNode(FileNode fileNode) {
        this.fileNode = fileNode;
    }

    public FileNode getFileNode() {
        return fileNode;
    }

    /** The tree that shows the structure. */
    public void setTree(JTree tree) {
        this.tree = tree;
        if (tree != null && treeModel != null) {
            tree.setModel(treeModel);
        }
    }

    public JTree getTree() {
        return tree;
    }

    /** Builds the tree model again from the document. */
    public void updateStructure(Document doc) {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(fileNode == null ? "" : fileNode.getDisplayName());
        if (treeModel == null) {
            treeModel = new DefaultTreeModel(root);
        } else {
            treeModel.setRoot(root);
        }
        if (tree != null && tree.getModel() != treeModel) {
            tree.setModel(treeModel);
        }
    }

    /** Called when the user selects a tree node. */
    public void nodeSelected(DefaultMutableTreeNode node) {
    }

    /** Called when the user activates (double-clicks) a tree node. */
    public void nodeActivated(DefaultMutableTreeNode node) {
        nodeSelected(node);
    }
}
