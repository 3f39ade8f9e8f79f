package opentools.tasks;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Complete action of a user task: toggles its completed state.
 */
class ActionProviderComparator extends AbstractAction {
    private final GeneralTask task;

    ActionProviderComparator(GeneralTask task) {
        this.task = task;
        putValue(Task.ACTION_KEY_IS_COMPLETE, Boolean.TRUE);
        putValue("isDefault", Boolean.TRUE);
    }

    public void actionPerformed(ActionEvent e) {
        if (task.isEditable()) {
            task.setCompleted(!task.isCompleted());
        }
    }

    public Object getValue(String key) {
        if (SHORT_DESCRIPTION.equals(key)) {
            return task.isCompleted() ? "Uncomplete" : "Complete";
        }
        return super.getValue(key);
    }
}
