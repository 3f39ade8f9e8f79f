package opentools.tasks.ui.folders;

import com.borland.primetime.node.Project;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import opentools.tasks.ui.TaskListPanel;
import opentools.tasks.ui.TaskViewSetting;

/**
 * The folder tree of the Task List: the project folder with one sub folder a view
 * (overdue, code issues, general tasks, to do's). Selecting a folder shows its view.
 */
public class FolderTree extends JPanel implements TreeSelectionListener {
    protected TaskListPanel owner;
    protected FolderView rootView;
    protected List views = new ArrayList();
    protected JTree tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
    protected int savedRow = -1;
    protected boolean updating = false;

    public FolderTree() {
        super(new BorderLayout());
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeSelectionListener(this);
        add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    public void attach(TaskListPanel owner) {
        this.owner = owner;
        rebuild();
    }

    public List getViews() {
        return views;
    }

    public FolderView getRootView() {
        return rootView;
    }

    public void setRootView(FolderView view) {
        rootView = view;
    }

    public JComponent getTreeComponent() {
        return tree;
    }

    public TaskViewSetting getSelectedView() {
        TreePath path = tree.getSelectionPath();
        if (path == null) {
            return null;
        }
        Object value = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        return value instanceof TaskViewSetting ? (TaskViewSetting) value : null;
    }

    /** Rebuilds the folders from the root view and the views. */
    protected void rebuild() {
        updating = true;
        try {
            DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootView);
            for (int i = 0; i < views.size(); i++) {
                root.add(new DefaultMutableTreeNode(views.get(i)));
            }
            tree.setModel(new DefaultTreeModel(root));
            expandAll();
        } finally {
            updating = false;
        }
    }

    public void selectProject(Project project) {
        if (rootView instanceof ProjectFolderView) {
            ((ProjectFolderView) rootView).setLabel(project != null ? project.getDisplayName() : null);
            ((DefaultTreeModel) tree.getModel()).nodeChanged((DefaultMutableTreeNode) tree.getModel().getRoot());
        }
        if (tree.getSelectionCount() == 0) {
            tree.setSelectionRow(0);
        }
    }

    public void resetProject(Project project) {
        tree.setSelectionRow(0);
    }

    public void reloadProject(Project project) {
        int row = tree.getMinSelectionRow();
        rebuild();
        selectProject(project);
        if (row >= 0) {
            tree.setSelectionRow(row);
        }
    }

    public void saveState() {
        savedRow = tree.getMinSelectionRow();
    }

    public void restoreState() {
        tree.setSelectionRow(savedRow >= 0 ? savedRow : 0);
    }

    public void expandAll() {
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
    }

    public void collapseAll() {
        for (int i = tree.getRowCount() - 1; i > 0; i--) {
            tree.collapseRow(i);
        }
        tree.collapseRow(0);
    }

    public void valueChanged(TreeSelectionEvent e) {
        TaskViewSetting view = getSelectedView();
        if (!updating && owner != null && view != null && isVisible() && view != owner.getCurrentView()) {
            owner.setCurrentView(view);
        }
    }
}
