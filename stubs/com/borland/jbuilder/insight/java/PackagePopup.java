// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.insight.java.PackagePopup), written from the plug-in's calls.
package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A modal dialog to pick a package or a class from a tree of the packages (and their classes) of the project's
 * paths: its sources, its output, its libraries and the JDK. getResult() is the chosen path (root first), or null.
 */
public class PackagePopup extends JDialog {
    /** The classes of each read-only root (the JDK's modules, archives), listed once. */
    private static final HashMap scanned = new HashMap();
    protected JTree tree;
    protected TreePath result;

    public PackagePopup(Component owner, String title, JBProject project) {
        super(owner instanceof Frame ? (Frame) owner
              : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, owner), title, true);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Packages");
        TreeMap packages = index(project);
        TreeMap nodes = new TreeMap();
        Iterator it = packages.keySet().iterator();
        while (it.hasNext()) {
            String pkg = (String) it.next();
            DefaultMutableTreeNode pn = packageNode(root, nodes, pkg);
            Iterator cs = ((TreeSet) packages.get(pkg)).iterator();
            while (cs.hasNext()) {
                pn.add(new DefaultMutableTreeNode(cs.next(), false));
            }
        }
        tree = new JTree(root);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && tree.getSelectionPath() != null) {
                    close(tree.getSelectionPath());
                }
            }
        });
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close(tree.getSelectionPath());
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close(null);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(400, 480);
        setLocationRelativeTo(owner);
    }

    private static DefaultMutableTreeNode packageNode(DefaultMutableTreeNode root, TreeMap nodes, String pkg) {
        DefaultMutableTreeNode n = (DefaultMutableTreeNode) nodes.get(pkg);
        if (n == null) {
            int dot = pkg.lastIndexOf('.');
            DefaultMutableTreeNode parent = dot < 0 ? root : packageNode(root, nodes, pkg.substring(0, dot));
            n = new DefaultMutableTreeNode(dot < 0 ? pkg : pkg.substring(dot + 1));
            parent.add(n);
            nodes.put(pkg, n);
        }
        return n;
    }

    protected void close(TreePath path) {
        result = path;
        setVisible(false);
    }

    public void setVisible(boolean visible) {
        if (visible) {
            result = null;
        }
        super.setVisible(visible);
    }

    public void setTreeSelectionRow(int row) {
        tree.setSelectionRow(row);
    }

    public TreePath getResult() {
        return result;
    }

    /** Package name to sorted simple class names, of the project's full source and class paths (the JDK's too). */
    protected static TreeMap index(JBProject project) {
        TreeMap all = new TreeMap();
        ArrayList roots = new ArrayList();
        if (project != null) {
            roots.addAll(Arrays.asList(project.getPaths().getFullSourcePath()));
            roots.addAll(Arrays.asList(project.getPaths().getFullClassPath()));
        }
        for (int i = 0; i < roots.size(); i++) {
            TreeMap classes;
            synchronized (scanned) {
                classes = (TreeMap) scanned.get(roots.get(i));
            }
            if (classes == null) {
                classes = new TreeMap();
                scan(classes, (Url) roots.get(i), "");
                if (VFS.isReadOnly((Url) roots.get(i))) {
                    synchronized (scanned) {
                        scanned.put(roots.get(i), classes);
                    }
                }
            }
            for (Iterator it = classes.keySet().iterator(); it.hasNext();) {
                Object pkg = it.next();
                if (!all.containsKey(pkg)) {
                    all.put(pkg, new TreeSet());
                }
                ((TreeSet) all.get(pkg)).addAll((TreeSet) classes.get(pkg));
            }
        }
        return all;
    }

    private static void scan(TreeMap map, Url dir, String prefix) {
        Url[] children = VFS.getChildren(dir, VFS.FILES | VFS.DIRECTORIES);
        for (int i = 0; i < children.length; i++) {
            if (VFS.isDirectory(children[i])) {
                scan(map, children[i], prefix + children[i].getName() + "/");
            } else {
                add(map, prefix + children[i].getName(), ".java");
                add(map, prefix + children[i].getName(), ".class");
            }
        }
    }

    private static void add(TreeMap map, String path, String suffix) {
        path = path.replace('\\', '/');
        if (!path.endsWith(suffix) || path.indexOf('$') >= 0 || path.indexOf('-') >= 0) {
            return;
        }
        int slash = path.lastIndexOf('/');
        if (slash < 0) {
            return;
        }
        String pkg = path.substring(0, slash).replace('/', '.');
        TreeSet classes = (TreeSet) map.get(pkg);
        if (classes == null) {
            classes = new TreeSet();
            map.put(pkg, classes);
        }
        classes.add(path.substring(slash + 1, path.length() - suffix.length()));
    }
}
