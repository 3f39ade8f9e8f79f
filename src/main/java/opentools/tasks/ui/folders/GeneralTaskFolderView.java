package opentools.tasks.ui.folders;

import com.borland.primetime.properties.GlobalProperty;

import opentools.tasks.Task;
import opentools.tasks.ui.TaskListPanel;
import opentools.tasks.ui.table.KindFilter;
import opentools.tasks.ui.table.TaskFilter;

/** Folder of the user's own tasks. */
public class GeneralTaskFolderView extends FolderView {
    public GeneralTaskFolderView(TaskListPanel owner, GlobalProperty property, String name) {
        super(owner, property, name, "General Tasks");
    }

    protected TaskFilter createTable(Object value) {
        KindFilter filter = new KindFilter();
        filter.setKindMask(Task.KIND_GENERAL_TASK);
        return filter;
    }
}
