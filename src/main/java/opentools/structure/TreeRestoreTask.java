/*
 * Task queued by TreeRefresher.run for the event dispatch thread. It makes the refresher's node
 * the model root, tells listeners that its structure changed, and then reapplies the expand state
 * that was captured before the children were sorted.
 */
package opentools.structure;

import java.util.List;

import javax.swing.tree.DefaultTreeModel;

class TreeRestoreTask implements Runnable {
    private final TreeRefresher refresher;
    private final List expandState;
    private final DefaultTreeModel model;

    TreeRestoreTask(TreeRefresher refresher, DefaultTreeModel model,
            List expandState) {
        this.refresher = refresher;
        this.model = model;
        this.expandState = expandState;
    }

    public void run() {
// Runs on the event dispatch thread: refresh the tree model and restore
// the previous expand state.
        this.model.setRoot(TreeRefresher.getNode(refresher));
        // Both calls read the node from the refresher when the task runs, not when it was queued,
        // so an update call in between changes which node is shown.
        this.model.nodeStructureChanged(TreeRefresher.getNode(refresher));
        try {
            // A null state skips the restore, and exceptions from setExpandState are swallowed.
            if (expandState != null) {
                TreeRefresher.getStructureView(refresher).setExpandState(expandState);
            }
        }
        catch (Exception ignore) {
        }
    }
}
