/*
 * Toggle for the task panel's folder tree. Its checked state is read back from the panel, and
 * changing it only switches the panel's current view.
 */
package opentools.tasks.ui;

import com.borland.primetime.actions.StateAction;

import opentools.productivity.icons.Images;

class FolderTreeViewAction extends StateAction {
    protected TaskListPanel view;

    public FolderTreeViewAction(TaskListPanel view) {
        this.view = view;
        setSmallIcon(Images.FOLDER_TREE);
        setShortText("Show folder tree view");
    }

    public boolean getState(Object context) {
        return view.isFolderTreeVisible();
    }

    public void setState(Object context, boolean visible) {
        TaskViewSetting viewsetting;
        if (visible) {
            // Turning the toggle on reopens the tree's selected view, or its root view when
            // nothing is selected. Turning it off falls back to the panel's default view.
            viewsetting = view.getFolderTree().getSelectedView() != null ? view.getFolderTree().getSelectedView() :
                          view.getFolderTree().getRootView();
            if (TaskListPanel.initialized)
                viewsetting = view.getDefaultView();
        } else {
            viewsetting = view.getDefaultView();
        }
        view.setCurrentView(viewsetting);
    }
}
