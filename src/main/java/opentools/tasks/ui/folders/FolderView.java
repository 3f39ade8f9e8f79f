package opentools.tasks.ui.folders;

import com.borland.primetime.properties.GlobalProperty;
import com.borland.jb.util.VetoException;

import opentools.tasks.ui.TaskListPanel;
import opentools.tasks.ui.TaskViewSetting;
import opentools.tasks.ui.table.TaskFilter;
import opentools.tasks.ui.table.TaskTableView;

/**
 * A task view shown as a folder of the folder tree: its table settings plus a filter
 * that selects the folder's tasks. Unlike the plain view it keeps the folder tree open.
 */
public class FolderView extends TaskViewSetting {
    protected String label;

    public FolderView(TaskListPanel owner, GlobalProperty property, String name, String label) {
        super(owner, property, name);
        this.label = label;
    }

    public FolderView(TaskListPanel owner, GlobalProperty property, String name) {
        this(owner, property, name, name);
    }

    public TaskListPanel getOwner() {
        return owner;
    }

    public void activate() throws VetoException {
        try {
            TaskTableView view = new TaskTableView();
            view.read(property.getValue());
            owner.getTaskTable().applyView(view);
            owner.setFolderTreeVisible(true);
            owner.getTableModel().setUserFilter(createTable(null));
            owner.refreshCounts();
        } catch (Exception e) {
            e.printStackTrace();
            throw new VetoException("Unable to activate task view");
        }
    }

    /** The filter of the folder's tasks (null: every task). */
    protected TaskFilter createTable(Object value) {
        return null;
    }

    public String toString() {
        return label;
    }
}
