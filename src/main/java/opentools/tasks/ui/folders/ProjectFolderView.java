package opentools.tasks.ui.folders;

import com.borland.primetime.properties.GlobalProperty;

import opentools.tasks.ui.TaskListPanel;

/** The root folder: every task of the active project. */
public class ProjectFolderView extends FolderView {
    public ProjectFolderView(TaskListPanel owner, GlobalProperty property, String name) {
        super(owner, property, name, "Project");
    }

    /** Shows the project's name as the folder's label. */
    public void setLabel(String label) {
        this.label = label != null ? label : "Project";
    }
}
