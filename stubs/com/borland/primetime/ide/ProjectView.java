// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.ProjectView), written from the plug-in's calls.
package com.borland.primetime.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

/**
 * The project pane: a choice of the open projects (shared by all browsers) and the tree of the
 * browser's active project. Double click opens a node; the context menu holds the actions the
 * registered {@link ContextActionProvider}s give for the selected nodes.
 */
public class ProjectView extends JPanel {

    private static final ArrayList openProjects = new ArrayList();
    private static final ArrayList providers = new ArrayList();

    private final Browser browser;
    private final JComboBox projects = new JComboBox();
    private final JTree tree = new JTree(new NodeTreeModel(null));
    private boolean updating;

    /** The node tree of one project, read from the nodes' display children. */
    static class NodeTreeModel implements TreeModel {
        private final Project root;

        NodeTreeModel(Project root) {
            this.root = root;
        }

        public Object getRoot() {
            return root;
        }

        public Object getChild(Object parent, int index) {
            return ((Node) parent).getDisplayChildren()[index];
        }

        public int getChildCount(Object parent) {
            Node[] children = ((Node) parent).getDisplayChildren();
            return children == null ? 0 : children.length;
        }

        public boolean isLeaf(Object node) {
            return !((Node) node).hasDisplayChildren();
        }

        public int getIndexOfChild(Object parent, Object child) {
            Node[] children = ((Node) parent).getDisplayChildren();
            for (int i = 0; children != null && i < children.length; i++) {
                if (children[i] == child) {
                    return i;
                }
            }
            return -1;
        }

        public void valueForPathChanged(TreePath path, Object value) {
        }

        public void addTreeModelListener(TreeModelListener l) {
        }

        public void removeTreeModelListener(TreeModelListener l) {
        }
    }

    public ProjectView(Browser browser) {
        super(new BorderLayout());
        this.browser = browser;
        projects.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean sel, boolean focus) {
                super.getListCellRendererComponent(list, value, index, sel, focus);
                if (value instanceof Node) {
                    setText(((Node) value).getDisplayName());
                    setIcon(((Node) value).getDisplayIcon());
                }
                return this;
            }
        });
        projects.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!updating && projects.getSelectedItem() instanceof Project) {
                    ProjectView.this.browser.setActiveProject((Project) projects.getSelectedItem());
                }
            }
        });
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded,
                                                          boolean leaf, int row, boolean focus) {
                super.getTreeCellRendererComponent(t, value, sel, expanded, leaf, row, focus);
                if (value instanceof Node) {
                    setText(((Node) value).getDisplayName());
                    setIcon(((Node) value).getDisplayIcon());
                }
                return this;
            }
        });
        tree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (e.getClickCount() == 2 && path != null && !((Node) path.getLastPathComponent()).hasDisplayChildren()) {
                    ProjectView.this.browser.navigateTo((Node) path.getLastPathComponent());
                }
            }
            public void mousePressed(MouseEvent e) {
                popup(e);
            }
            public void mouseReleased(MouseEvent e) {
                popup(e);
            }
        });
        add(projects, BorderLayout.NORTH);
        add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    public static void registerContextActionProvider(ContextActionProvider provider) {
        providers.add(provider);
    }

    /** The projects open in any browser. */
    public static Project[] getOpenProjects() {
        return (Project[]) openProjects.toArray(new Project[openProjects.size()]);
    }

    /** Adds the project to the open projects (once). */
    static void addOpenProject(Project project) {
        if (!openProjects.contains(project)) {
            openProjects.add(project);
        }
    }

    static void removeOpenProject(Project project) {
        openProjects.remove(project);
    }

    /** Shows the open projects and the tree of the browser's active project. */
    public void refresh() {
        updating = true;
        try {
            Project active = browser.getActiveProject();
            projects.setModel(new DefaultComboBoxModel(getOpenProjects()));
            projects.setSelectedItem(active);
            if (tree.getModel().getRoot() != active) {
                tree.setModel(new NodeTreeModel(active));
            } else {
                tree.updateUI();
            }
        } finally {
            updating = false;
        }
    }

    public Node[] getSelectedNodes() {
        TreePath[] paths = tree.getSelectionPaths();
        if (paths == null) {
            return new Node[0];
        }
        Node[] nodes = new Node[paths.length];
        for (int i = 0; i < paths.length; i++) {
            nodes[i] = (Node) paths[i].getLastPathComponent();
        }
        return nodes;
    }

    /** Selects the node in the tree, expanding its parents. */
    public void setSelectedNode(Node node) {
        Object root = tree.getModel().getRoot();
        ArrayList path = new ArrayList();
        if (root != null && findPath((Node) root, node, path)) {
            TreePath treePath = new TreePath(path.toArray());
            tree.setSelectionPath(treePath);
            tree.scrollPathToVisible(treePath);
        }
    }

    /** Fills path with the nodes from parent down to node; false when node is not below parent. */
    private static boolean findPath(Node parent, Node node, ArrayList path) {
        path.add(parent);
        if (parent == node) {
            return true;
        }
        Node[] children = parent.hasDisplayChildren() ? parent.getDisplayChildren() : null;
        for (int i = 0; children != null && i < children.length; i++) {
            if (findPath(children[i], node, path)) {
                return true;
            }
        }
        path.remove(path.size() - 1);
        return false;
    }

    private void popup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (path != null && !tree.isPathSelected(path)) {
            tree.setSelectionPath(path);
        }
        ActionGroup group = new ActionGroup();
        Node[] nodes = getSelectedNodes();
        for (int i = 0; i < providers.size(); i++) {
            Action action = ((ContextActionProvider) providers.get(i)).getContextAction(browser, nodes);
            if (action != null) {
                group.add(action);
            }
        }
        if (group.getActionCount() > 0) {
            new ActionPopupMenu(browser, group).show(tree, e.getX(), e.getY());
        }
    }
}
