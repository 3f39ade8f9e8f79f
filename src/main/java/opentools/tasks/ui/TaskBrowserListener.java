/*
 * Keeps one TaskListPanel per IDE browser in TaskListOpenTool.taskListsByBrowser and drives it
 * from browser events. A panel is created and registered when a browser opens, its tab is removed
 * while the browser closes, and its map entry is dropped once the browser has closed. Node, viewer
 * and project activation reload the panel's tasks for the new context, but only while the panel is
 * showing or reminders are enabled.
 */
package opentools.tasks.ui;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAdapter;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

class TaskBrowserListener extends BrowserAdapter {
    TaskBrowserListener() {
    }

    public void browserClosed(Browser browser) {
        TaskListOpenTool.taskListsByBrowser.remove(browser);
    }

    public void browserClosing(Browser browser) throws VetoException {
        try {
            TaskListPanel tasklistpanel = TaskListOpenTool.getTaskList(browser);
            // Errors here are printed and not passed on, so this method does not veto the close.
            if (tasklistpanel.isShowing())
                browser.getMessageView().removeTab(TaskListOpenTool.category);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void browserNodeActivated(Browser browser, Node node) {
        updateActiveBrowser(browser, node);
    }

    public void browserOpened(Browser browser) {
        TaskListPanel tasklistpanel = new TaskListPanel(browser);
        TaskListOpenTool.taskListsByBrowser.put(browser, tasklistpanel);
        // A new panel loads its tasks up front only when reminders are on.
        if (tasklistpanel.isRemindersEnabled())
            tasklistpanel.reloadTasks();
    }

    public void browserProjectActivated(Browser browser, Project project) {
        // Reminder dialogs are hidden on a project switch, and the tasks reload with a null node.
        ReminderDialog.hideAll();
        updateActiveBrowser(browser, null);
    }

    public void browserViewerActivated(Browser browser, Node node, NodeViewer nodeviewer) {
        updateActiveBrowser(browser, node);
    }

    protected void updateActiveBrowser(Browser browser, Node node) {
        try {
            TaskListPanel tasklistpanel = TaskListOpenTool.getTaskList(browser);
            if (tasklistpanel != null) {
                // Tasks load only when the panel is showing or reminders are enabled. The node is
                // cast to FileNode, and any exception, including one from that cast, is printed
                // rather than passed on.
                if (tasklistpanel.isShowing() || tasklistpanel.isRemindersEnabled())
                    tasklistpanel.loadTasks((FileNode) node, false);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
