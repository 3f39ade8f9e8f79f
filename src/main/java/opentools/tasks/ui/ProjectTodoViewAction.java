/*
 * Toggle whose checked state mirrors the task panel's current-project-only flag and writes changes
 * straight back to it; RefreshProjectTodoAction is enabled only while that flag is set.
 */
package opentools.tasks.ui;

import com.borland.jbuilder.ide.JBuilderIcons;
import com.borland.primetime.actions.StateAction;

class ProjectTodoViewAction extends StateAction {
    protected TaskListPanel view;

    public ProjectTodoViewAction(TaskListPanel view) {
        this.view = view;
        setSmallIcon(JBuilderIcons.ICON_JBPROJECT);
        setShortText("Show To Do's for the whole project");
    }

    public boolean getState(Object context) {
        return view.isCurrentProjectOnly();
    }

    public void setState(Object context, boolean state) {
        view.setCurrentProjectOnly(state);
    }
}
