package opentools.tasks.ui.icons;

import app.swing.ImageLoader;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import opentools.tasks.Task;

/**
 * Icons of the Task List pane.
 */
public class Images {
    public static final ImageIcon TASK = ImageLoader.loadIcon("/opentools/tasks/ui/icons/Task.gif");
    public static final ImageIcon TODO = ImageLoader.loadIcon("/opentools/tasks/ui/icons/ToDo.gif");
    public static final ImageIcon ISSUE = ImageLoader.loadIcon("/opentools/tasks/ui/icons/Issue.gif");
    public static final ImageIcon TASK_LIST = ImageLoader.loadIcon("/opentools/tasks/ui/icons/TaskList.gif");
    public static final ImageIcon completedIcon = ImageLoader.loadIcon("/opentools/tasks/ui/icons/Completed.gif");
    public static final ImageIcon ownTasksIcon = ImageLoader.loadIcon("/opentools/tasks/ui/icons/OwnTasks.gif");
    public static final ImageIcon chooseTasksIcon = ImageLoader.loadIcon("/opentools/tasks/ui/icons/ChooseTasks.gif");
    public static final ImageIcon reminderIcon = b.d.b.a.Images.reminderIcon;
    public static final ImageIcon chooseFieldsIcon = b.d.b.a.Images.chooseFieldsIcon;

    /** The icon of the Kind column for a task kind. */
    public static Icon forKind(Integer kind) {
        int value = kind == null ? Task.KIND_UNKNOWN : kind.intValue();
        switch (value) {
            case Task.KIND_CODE_ISSUE:
                return ISSUE;
            case Task.KIND_TODO:
                return TODO;
            case Task.KIND_GENERAL_TASK:
                return TASK;
            default:
                return null;
        }
    }
}
