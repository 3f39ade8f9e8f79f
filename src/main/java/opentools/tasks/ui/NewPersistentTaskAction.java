/*
 * Entry of the "new" action group that creates a stored task in the active user project's task
 * store. Adding, selecting and focusing the task is left to the shared NewTaskAction flow.
 */
package opentools.tasks.ui;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.node.Project;

import opentools.tasks.PersistentTask;
import opentools.tasks.Task;
import opentools.tasks.TaskStore;
import opentools.tasks.ui.icons.Images;

public class NewPersistentTaskAction extends NewTaskAction {
    public NewPersistentTaskAction(TaskListPanel taskListPanel, ActionGroup actiongroup) {
        super(taskListPanel, actiongroup);
        setShortText("Task");
        setSmallIcon(Images.TASK);
    }

    protected Task createTask() {
        // Null is returned when no user project is active or the project has no store. The base
        // action then only updates the group button.
        PersistentTask persistenttask = null;
        Project project = view.getBrowser().getActiveUserProject();
        if (project != null) {
            TaskStore taskStore = TaskStore.getStore(project);
            if (taskStore != null)
                persistenttask = taskStore.createTask();
        }
        return persistenttask;
    }

}
