/*
 * Rebuilds the project-wide to-do list. It reloads the active project in the folder tree, marks
 * the project's scanned task store for a fresh scan, and reloads the panel's tasks and table.
 */
package opentools.tasks.ui;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import opentools.tasks.TaskStore;

class RefreshProjectTodoAction extends UpdateAction {
    protected TaskListPanel view;

    public RefreshProjectTodoAction(TaskListPanel view) {
        this.view = null;
        this.view = view;
        setSmallIcon(BrowserIcons.ICON_REFRESH);
        setShortText("Refresh Project To Do's");
    }

    public void actionPerformed(ActionEvent actionevent) {
        Project project = view.getBrowser().getActiveUserProject();
        view.getFolderTree().reloadProject(project);
        if (view.isCurrentProjectOnly() && project != null) {
            // setSaveEnabled(true) makes TaskListModel.refreshProjectTasks clear and rescan this
            // store during the reload below; that method then clears the flag again.
            TaskStore taskstore = TaskStore.getStore(project, 2);
            taskstore.setSaveEnabled(true);
        }
        // Queued before the reload, but it runs on the Swing event queue after this handler
        // returns. The table is therefore told its data changed once the reload has finished.
        SwingUtilities.invokeLater(new TableRefreshRunnable(this));
        view.reloadTasks();
        view.getTaskTable().refresh();
    }

    public void update(Object context) {
        // Enabled only when there is an active user project and the project-only flag is set, the
        // same case in which the store gets marked.
        setEnabled(view.getBrowser().getActiveUserProject() != null && view.isCurrentProjectOnly());
    }
}
