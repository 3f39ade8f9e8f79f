/*
 * Deferred task that TreeRefresher queues with SwingUtilities.invokeLater; it opens one captured
 * path in the structure view's JTree once the event dispatch thread gets to it, after the
 * TreeRestoreTask queued before it.
 */
package opentools.structure;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

class TreeExpandTask implements Runnable {
    private final TreeRefresher refresher;
    private final JavaStructureEx structureView;
    private final TreePath path;

    TreeExpandTask(TreeRefresher refresher, JavaStructureEx structureView,
            TreePath path) {
        this.refresher = refresher;
        this.structureView = structureView;
        this.path = path;
    }

    public void run() {
// Expand the path and scroll it into view.
        JTree tree = this.structureView.getTree();
        // The view may have no tree by the time this runs; in that case the task does nothing.
        if (tree != null) {
            tree.expandPath(path);
            tree.scrollPathToVisible(path);
        }
    }
}
