/*
 * Toolbar action that collapses the nodes of the task panel's folder tree, enabled only while the
 * panel reports that tree as visible.
 */
package opentools.tasks.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import opentools.productivity.icons.Images;

class CollapseAllAction extends UpdateAction {
    protected TaskListPanel view;

    public CollapseAllAction(TaskListPanel view) {
        this.view = view;
        setSmallIcon(Images.COLLAPSE_ALL);
        setShortText("Collapse all nodes");
    }

    public void actionPerformed(ActionEvent event) {
        view.getFolderTree().collapseAll();
    }

    public void update(Object context) {
        // Re-evaluated on each update, so the button greys out as soon as the tree is hidden.
        setEnabled(view.isFolderTreeVisible());
    }
}
