// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.ide.PackageBrowserTree), written from the plug-in's calls.
package com.borland.jbuilder.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.ui.DefaultDialog;

/**
 * The class browser: a modal dialog with the project's packages and their classes (of the source
 * and class paths) and a field for the name; gives the chosen fully qualified name, or null.
 */
public class PackageBrowserTree extends JTree {

    private final boolean packagesToo;

    public PackageBrowserTree(JBProject project, boolean packagesToo) {
        super(new DefaultMutableTreeNode(project == null ? "" : project.getDisplayName()));
        this.packagesToo = packagesToo;
        setRootVisible(false);
        setShowsRootHandles(true);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) getModel().getRoot();
        PackageNode[] packages = project == null ? new PackageNode[0] : project.getPackages();
        for (int i = 0; i < packages.length; i++) {
            String name = packages[i].getName();
            DefaultMutableTreeNode p = new DefaultMutableTreeNode(name);
            Node[] files = project.getPackageNodes(name, 1);
            for (int k = 0; k < files.length; k++) {
                String file = files[k].getDisplayName();
                int dot = file.lastIndexOf('.');
                String ext = dot < 0 ? "" : file.substring(dot + 1);
                if ((ext.equals("java") || ext.equals("class")) && file.indexOf('$') < 0) {
                    p.add(new DefaultMutableTreeNode(file.substring(0, dot)));
                }
            }
            root.add(p);
        }
        ((javax.swing.tree.DefaultTreeModel) getModel()).reload();
    }

    /** The fully qualified name at the path: a class, or a package when packages may be chosen. */
    public String getName(TreePath path) {
        if (path == null) {
            return null;
        }
        Object[] nodes = path.getPath();
        if (nodes.length == 3) {
            String pkg = nodes[1].toString();
            return pkg.length() == 0 ? nodes[2].toString() : pkg + "." + nodes[2];
        }
        return nodes.length == 2 && packagesToo ? nodes[1].toString() : null;
    }

    public static String browseClass(JBProject project, Component parent, String title, String initial) {
        return browse(project, parent, title, initial, false);
    }

    public static String browsePackageOrClass(JBProject project, Component parent, String title, String initial) {
        return browse(project, parent, title, initial, true);
    }

    private static String browse(JBProject project, Component parent, String title, String initial, boolean packages) {
        final JDialog dialog = new JDialog(DefaultDialog.findFrame(parent), title == null ? "Browse" : title, true);
        final PackageBrowserTree tree = new PackageBrowserTree(project, packages);
        final JTextField name = new JTextField(initial == null ? "" : initial);
        final String[] result = new String[1];
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                String chosen = tree.getName(e.getNewLeadSelectionPath());
                if (chosen != null) {
                    name.setText(chosen);
                }
            }
        });
        ActionListener ok = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                result[0] = name.getText().trim();
                dialog.dispose();
            }
        };
        tree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && tree.getName(tree.getPathForLocation(e.getX(), e.getY())) != null) {
                    result[0] = name.getText().trim();
                    dialog.dispose();
                }
            }
        });
        name.addActionListener(ok);
        JButton okButton = new JButton("OK");
        okButton.addActionListener(ok);
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancel);
        JPanel panel = new JPanel(new BorderLayout(4, 4));
        panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        panel.add(name, BorderLayout.NORTH);
        panel.add(new JScrollPane(tree), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        dialog.getContentPane().add(panel);
        dialog.setSize(420, 480);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        return result[0] == null || result[0].length() == 0 ? null : result[0];
    }
}
