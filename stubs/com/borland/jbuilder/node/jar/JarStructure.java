// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.jar.JarStructure), written from the plug-in's calls.
package com.borland.jbuilder.node.jar;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.vfs.ZipFilesystem;

/**
 * The structure pane of an archive: a tree of its folders and entries. Selecting an entry makes it the
 * current Url (getDir) and fires the property change "url" (old and new Url).
 */
public class JarStructure extends JPanel {

    protected FileNode node;
    protected Url current;
    protected JTree tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode("")));
    private boolean selecting;

    public JarStructure() {
        super(new BorderLayout());
        add(new JScrollPane(tree), BorderLayout.CENTER);
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                if (selecting || e.getPath() == null) {
                    return;
                }
                Object o = ((DefaultMutableTreeNode) e.getPath().getLastPathComponent()).getUserObject();
                if (o instanceof Entry) {
                    Url old = current;
                    current = ((Entry) o).url;
                    firePropertyChange("url", old, current);
                }
            }
        });
    }

    /** A tree item: an entry's Url shown by its name. */
    static class Entry {
        final Url url;

        Entry(Url url) {
            this.url = url;
        }

        public String toString() {
            return url.getName();
        }
    }

    /** Shows the entries of the archive the node stands for. */
    public void setNode(FileNode node) {
        if (node == this.node) {
            return;
        }
        this.node = node;
        Url archive = node.getUrl();
        Url root = new Url(ZipFilesystem.FILESYSTEM, archive.getHost(), "[" + archive.getFile() + "]/", null);
        DefaultMutableTreeNode top = new DefaultMutableTreeNode(new Entry(root) {
            public String toString() {
                return url.getArchivePath().substring(url.getArchivePath().lastIndexOf('/') + 1);
            }
        });
        fill(top, root);
        ((DefaultTreeModel) tree.getModel()).setRoot(top);
    }

    private void fill(DefaultMutableTreeNode parent, Url dir) {
        Url[] dirs = VFS.getChildren(dir, VFS.DIRECTORIES);
        for (int i = 0; i < dirs.length; i++) {
            DefaultMutableTreeNode n = new DefaultMutableTreeNode(new Entry(dirs[i]));
            parent.add(n);
            fill(n, dirs[i]);
        }
        Url[] files = VFS.getChildren(dir, VFS.FILES);
        for (int i = 0; i < files.length; i++) {
            parent.add(new DefaultMutableTreeNode(new Entry(files[i])));
        }
    }

    /** Makes the entry of the Url the current one and selects it in the tree. */
    public void setUrl(Url url) {
        current = url;
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        java.util.Enumeration en = root.depthFirstEnumeration();
        while (en.hasMoreElements()) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) en.nextElement();
            Object o = n.getUserObject();
            if (o instanceof Entry && ((Entry) o).url.equals(url)) {
                selecting = true;
                try {
                    TreePath p = new TreePath(n.getPath());
                    tree.setSelectionPath(p);
                    tree.scrollPathToVisible(p);
                } finally {
                    selecting = false;
                }
                return;
            }
        }
    }

    /** The current entry (folder or file) of the archive, or null. */
    public Url getDir() {
        return current;
    }
}
