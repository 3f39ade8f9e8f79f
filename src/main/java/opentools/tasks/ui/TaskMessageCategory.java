/*
 * Message-view category for the task list tab. When the tab is closing, it passivates the current
 * view of the active browser's task panel. Exceptions are printed rather than rethrown, so this
 * method raises no veto.
 */
package opentools.tasks.ui;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.util.VetoException;

import javax.swing.Icon;

class TaskMessageCategory extends MessageCategory {
    TaskMessageCategory(String title, String toolTip, Icon icon) {
        super(title, toolTip, icon);
    }

    public void categoryClosing() throws VetoException {
        try {
            TaskListPanel tasklistpanel = TaskListOpenTool.getTaskList(Browser.
                    getActiveBrowser());
            if (tasklistpanel.getCurrentView() != null)
                tasklistpanel.getCurrentView().passivate();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
