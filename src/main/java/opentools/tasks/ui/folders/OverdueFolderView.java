package opentools.tasks.ui.folders;

import com.borland.primetime.properties.GlobalProperty;

import opentools.tasks.ui.TaskListPanel;
import opentools.tasks.ui.table.OverdueFilter;
import opentools.tasks.ui.table.TaskFilter;

/** Folder of the incomplete tasks whose due date has passed. */
public class OverdueFolderView extends FolderView {
    public OverdueFolderView(TaskListPanel owner, GlobalProperty property, String name) {
        super(owner, property, name, "Overdue Tasks");
    }

    protected TaskFilter createTable(Object value) {
        return new OverdueFilter();
    }
}
