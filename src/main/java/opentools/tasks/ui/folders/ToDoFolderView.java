package opentools.tasks.ui.folders;

import com.borland.primetime.properties.GlobalProperty;

import opentools.tasks.Task;
import opentools.tasks.ui.TaskListPanel;
import opentools.tasks.ui.table.KindFilter;
import opentools.tasks.ui.table.TaskFilter;

/** Folder of the @todo comments. */
public class ToDoFolderView extends FolderView {
    public ToDoFolderView(TaskListPanel owner, GlobalProperty property, String name) {
        super(owner, property, name, "To Do's");
    }

    protected TaskFilter createTable(Object value) {
        KindFilter filter = new KindFilter();
        filter.setKindMask(Task.KIND_TODO);
        return filter;
    }
}
