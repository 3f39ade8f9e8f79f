package opentools.tasks.ui.folders;

import com.borland.primetime.properties.GlobalProperty;

import opentools.tasks.Task;
import opentools.tasks.ui.TaskListPanel;
import opentools.tasks.ui.table.KindFilter;
import opentools.tasks.ui.table.TaskFilter;

/** Folder of the code issues of the open file. */
public class CodeIssueFolderView extends FolderView {
    public CodeIssueFolderView(TaskListPanel owner, GlobalProperty property, String name) {
        super(owner, property, name, "Code Issues");
    }

    protected TaskFilter createTable(Object value) {
        KindFilter filter = new KindFilter();
        filter.setKindMask(Task.KIND_CODE_ISSUE);
        return filter;
    }
}
