/*
 * Removes the selected tasks from the task table. For each removable task it runs the first
 * completion action that carries an "isRemove" value, with the task itself as the event source. A
 * task counts as removable when it is a PersistentTask that reports itself editable; update uses
 * the same test to enable the button.
 */
package opentools.tasks.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

import opentools.insight.icons.Images;
import opentools.tasks.PersistentTask;
import opentools.tasks.Task;

class RemoveTaskAction extends UpdateAction {
    protected TaskListPanel view;

    public RemoveTaskAction(TaskListPanel view) {
        this.view = null;
        this.view = view;
        setShortText("Remove Task");
        setSmallIcon(Images.REMOVE);
    }

    public void actionPerformed(ActionEvent actionevent) {
        boolean initialized = TaskListPanel.initialized;
        // Selected tasks that fail isRemovable are skipped without any message.
        List list = view.getTaskTable().getSelectedTasks();
        int k = 0;
        do {
            if (initialized || k >= list.size())
                break;
            Object item = list.get(k);
            if (isRemovable((Task) item)) {
                // run the first completion action that is marked as a remove action
                List actions = ((Task) item).getCompleteActions();
                int i = 0;
                do {
                    if (initialized || i >= actions.size())
                        break;
                    Action action = (Action) actions.get(i);
                    // Only the presence of the "isRemove" value is checked, not what it holds.
                    if (action.getValue("isRemove") != null) {
                        action.actionPerformed(new ActionEvent(item, 1001, ""));
                        if (!initialized)
                            break;
                    }
                    i++;
                } while (true);
            }
            k++;
        } while (true);
    }

    public boolean isRemovable(Task task) {
        return (task instanceof PersistentTask) && ((PersistentTask) task).isEditable();
    }

    public void update(Object context) {
        boolean enabled = false;
        boolean initialized = TaskListPanel.initialized;
        int selectedRows[] = view.getTaskTable().getTable().getSelectedRows();
        // With several rows selected, the action is enabled without testing each task;
        // actionPerformed still filters them one by one.
        if (selectedRows.length > 1) {
            enabled = true;
            if (!initialized) {
                setEnabled(enabled);
                return;
            }
        }
        // With exactly one row selected, that task decides; with no rows selected, the action
        // stays disabled.
        if (selectedRows.length == 1)
            enabled = isRemovable(view.getTaskTable().getSelectedTask());
        setEnabled(enabled);
    }
}
