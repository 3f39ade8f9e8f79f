/*
 * Toolbar action that expands the nodes of the task panel's folder tree, enabled only while the
 * panel reports that tree as visible.
 */
package opentools.tasks.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import opentools.productivity.icons.Images;

class ExpandAllAction extends UpdateAction {
    protected TaskListPanel view;

    public ExpandAllAction(TaskListPanel tasksView) {
        view = tasksView;
        setSmallIcon(Images.EXPAND_ALL);
        setShortText("Expand all nodes");
    }

    public void actionPerformed(ActionEvent actionevent) {
        view.getFolderTree().expandAll();
    }

    public void update(Object context) {
        // Re-evaluated on each update, so the button greys out as soon as the tree is hidden.
        setEnabled(view.isFolderTreeVisible());
    }
}
