/*
 * Shared base for the entries of a "new" action group. Each use makes the group button show this
 * entry and asks the subclass for a task through createTask. If a task comes back, it is added to
 * the panel's task list and table, then selected and focused. Subclasses supply the icon, text and
 * task; defaultAction starts at 0 and is handed to the group on every run.
 */
package opentools.tasks.ui;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import app.collect.index.ObservableList;
import opentools.tasks.Task;
import opentools.tasks.ui.table.TaskTableModel;

public abstract class NewTaskAction extends UpdateAction {
    protected ActionGroup group;
    protected int defaultAction;
    protected TaskListPanel view;

    public NewTaskAction(TaskListPanel view, ActionGroup actiongroup) {
        group = null;
        defaultAction = 0;
        this.view = null;
        this.view = view;
        group = actiongroup;
    }

    public void actionPerformed(ActionEvent actionevent) {
        // the group button remembers the last kind of item created
        group.setSmallIcon(getSmallIcon());
        // For an entry whose short text is "To Do", the group button reads "New To Do".
        group.setShortText((new StringBuffer()).append("New ").append(getShortText()).
                           toString());
        group.setDefaultAction(defaultAction);
        try {
            Task task = createTask();
            if (task != null) {
                // A task the panel already holds is not added again; it is only selected and
                // focused.
                if (!view.getTasks().contains(task)) {
                    view.getTasks().add(task);
                    TaskTableModel taskTableModel = view.getTaskTable().getModel();
                    ((ObservableList) taskTableModel.getRows()).getList().add(task);
                    // The task was appended to the row list, so the last index (rowCount - 1) is
                    // the row announced as inserted.
                    taskTableModel.fireTableRowsInserted(taskTableModel.getRowCount() - 1,
                            taskTableModel.getRowCount() - 1);
                }
                view.getTaskTable().selectTask(task);
                view.getTaskTable().requestDefaultFocus();
            }
        } catch (Exception exception) {
            // Failures are printed and not rethrown; by then the group button has already been
            // updated.
            exception.printStackTrace();
        }
    }

    protected abstract Task createTask();

    public int getDefaultAction() {
        return defaultAction;
    }

    public void setDefaultAction(int action) {
        defaultAction = action;
    }

}
