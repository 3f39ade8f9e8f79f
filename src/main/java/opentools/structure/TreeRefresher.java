/*
 * Rebuilds the structure tree from a node handed in through update. run reads the current expand
 * state, sorts the node's children, then queues a TreeRestoreTask that installs the node as model
 * root and reapplies that state, and may also queue one TreeExpandTask. update must be called
 * before run, because run works on the stored node.
 */
package opentools.structure;

import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.jbuilder.node.java.JavaStructureNode;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Refreshes the Java structure tree. The tree model updates are posted to
 * the event dispatch thread.
 */
public class TreeRefresher implements Runnable {
    /**
     * Set by update; when true, the first child of element type 0 is expanded even if
     * getSettings().isEnabledByDefault() is false.
     */
    private boolean expandChildren;
    private JavaStructureEx structureView;
    private JavaStructureNode node;

    /**
     * Package-level accessors that let TreeRestoreTask read the node and view when it runs later
     * on the event dispatch thread.
     */
    static JavaStructureNode getNode(TreeRefresher refresher) {
        return refresher.node;
    }

    static JavaStructureEx getStructureView(TreeRefresher refresher) {
        return refresher.structureView;
    }

    public void run() {
        List expandState = null;
        // If reading the expand state fails, the exception is dropped and the state stays null,
        // which makes TreeRestoreTask skip restoring it.
        try {
            expandState = structureView.getExpandState();
        }
        catch (Exception ignore) {
        }
        node.sortChildren();
        DefaultTreeModel treeModel = structureView.getTreeModel();
        // Without a model there is nothing to restore or expand, so no task is queued.
        if (treeModel == null) {
            return;
        }
        // Queued before any TreeExpandTask, and invokeLater runs tasks in the order posted, so the
        // node is already the model root when a path into it is expanded.
        SwingUtilities.invokeLater(new TreeRestoreTask(this, treeModel, expandState));
        boolean shouldSortExpanded = expandChildren || structureView.getSettings().isEnabledByDefault();
        if (shouldSortExpanded) {
            int childCount = node.getChildCount();
            for (int i = 0; i < childCount; i++) {
                JavaStructureNode jsn = (JavaStructureNode) treeModel.getChild(node, i);
                JavaStructureElement elt = (JavaStructureElement) jsn.getUserObject();
                // Only children whose element type is 0 qualify; every other child is passed over.
                if (elt.getType() != 0) {
                    continue;
                }
                // Two-part path, the root node followed by the child, matching the root that
                // TreeRestoreTask installs.
                TreePath newPath = new TreePath(new Object[]{node, jsn});
                SwingUtilities.invokeLater(new TreeExpandTask(this, structureView, newPath));
                // Only the first matching child is expanded.
                break;
            }
        }
    }

    public void update(JavaStructureNode jsn, boolean forceExpansion) {
        node = jsn;
        expandChildren = forceExpansion;
    }
}
