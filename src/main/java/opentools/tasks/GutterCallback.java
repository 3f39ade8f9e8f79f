package opentools.tasks;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Remove action of a user task: takes the task out of its store.
 */
class GutterCallback extends AbstractAction {
    private final GeneralTask task;

    GutterCallback(GeneralTask task) {
        super("Remove");
        this.task = task;
        putValue(SHORT_DESCRIPTION, "Remove");
        putValue(Task.ACTION_KEY_IS_REMOVE, Boolean.TRUE);
        putValue(Task.ACTION_KEY_IS_COMPLETE, Boolean.TRUE);
    }

    public void actionPerformed(ActionEvent e) {
        if (task.isEditable()) {
            task.getStore().getTasks().remove(task);
            opentools.tasks.ui.TaskListOpenTool.getTaskList(com.borland.primetime.ide.Browser.getActiveBrowser()).getTasks().remove(task);
        }
    }
}
