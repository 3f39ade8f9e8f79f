// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.insight.java.PackagePopup), written from the plug-in's calls.
package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.node.JBProject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URI;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A modal dialog to pick a package or a class from a tree of the packages (and their classes) of the JDK, the
 * class path and the project's sources. getResult() is the chosen path (root first), or null.
 */
public class PackagePopup extends JDialog {
    private static TreeMap index;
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

    /** Package name to sorted simple class names, of the JDK, the class path and the project's sources. */
    protected static synchronized TreeMap index(JBProject project) {
        if (index == null) {
            index = new TreeMap();
            try {
                FileSystem jrt = FileSystems.getFileSystem(URI.create("jrt:/"));
                DirectoryStream mods = Files.newDirectoryStream(jrt.getPath("/modules"));
                Iterator it = mods.iterator();
                while (it.hasNext()) {
                    Path m = (Path) it.next();
                    scan(index, m, m);
                }
                mods.close();
            } catch (Exception e) {
                // no runtime image: the class path still counts
            }
            String[] cp = System.getProperty("java.class.path", "").split(File.pathSeparator);
            for (int i = 0; i < cp.length; i++) {
                File f = new File(cp[i]);
                if (f.isDirectory()) {
                    scan(index, f, "", ".class");
                } else if (f.isFile()) {
                    try {
                        ZipFile z = new ZipFile(f);
                        Enumeration en = z.entries();
                        while (en.hasMoreElements()) {
                            add(index, ((ZipEntry) en.nextElement()).getName(), ".class");
                        }
                        z.close();
                    } catch (java.io.IOException e) {
                        // not an archive
                    }
                }
            }
        }
        TreeMap all = new TreeMap();
        Iterator it = index.keySet().iterator();
        while (it.hasNext()) {
            Object k = it.next();
            all.put(k, new TreeSet((TreeSet) index.get(k)));
        }
        File dir = project == null || project.getProjectPath() == null ? null : project.getProjectPath().getFileObject();
        if (dir != null && new File(dir, "src").isDirectory()) {
            scan(all, new File(dir, "src"), "", ".java");
        }
        return all;
    }

    private static void scan(TreeMap map, Path module, Path dir) throws java.io.IOException {
        DirectoryStream ds = Files.newDirectoryStream(dir);
        try {
            Iterator it = ds.iterator();
            while (it.hasNext()) {
                Path p = (Path) it.next();
                if (Files.isDirectory(p)) {
                    scan(map, module, p);
                } else {
                    add(map, module.relativize(p).toString(), ".class");
                }
            }
        } finally {
            ds.close();
        }
    }

    private static void scan(TreeMap map, File dir, String prefix, String suffix) {
        File[] fs = dir.listFiles();
        for (int i = 0; fs != null && i < fs.length; i++) {
            if (fs[i].isDirectory()) {
                scan(map, fs[i], prefix + fs[i].getName() + "/", suffix);
            } else {
                add(map, prefix + fs[i].getName(), suffix);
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
