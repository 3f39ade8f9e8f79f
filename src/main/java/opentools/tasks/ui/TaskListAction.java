/*
 * Browser-wide toggle, registered under the id "Task.List", that shows or hides the task list
 * panel as a custom tab in the browser's message view. Its checked state is whether that browser's
 * panel is showing. Its enabled state comes from the productivity action registry.
 */
package opentools.tasks.ui;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserStateAction;
import com.borland.primetime.ide.MessageView;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;
import opentools.tasks.ui.icons.Images;

class TaskListAction extends BrowserStateAction {
    TaskListAction() {
        putValue("Name", "Task.List");
        setShortText("Task List");
        setMnemonic('L');
        putValue("SmallIcon", Images.TASK);
        putValue("AcceleratorKey", KeyStroke.getKeyStroke(76, 10));
        putValue("com.jproductivity.opentools.ActionID", "Task.List");
    }

    public boolean getState(Browser browser) {
        TaskListPanel tasklistpanel = TaskListOpenTool.getTaskList(browser);
        // Reports unchecked when no panel is registered for the browser.
        return tasklistpanel != null ? tasklistpanel.isShowing() : false;
    }

    public void setState(Browser browser, boolean visible) {
        boolean initialized = TaskListPanel.initialized;
        TaskListPanel tasklistpanel = TaskListOpenTool.getTaskList(browser);
        // When the panel is already in the requested state, nothing is added or removed; a visible
        // panel then only gets focus back, further below.
        if (visible != tasklistpanel.isShowing()) {
            MessageView messageview = browser.getMessageView();
            if (visible) {
                if (!browser.isMessagePaneVisible()) {
                    // The panel's component tree is updated to the current look and feel before
                    // the hidden message pane is opened.
                    SwingUtilities.updateComponentTreeUI(tasklistpanel);
                    browser.setMessagePaneVisible(true);
                }
                messageview.addCustomTab(TaskListOpenTool.category, tasklistpanel);
                messageview.showTab(TaskListOpenTool.category);
                // After the tab is added and shown, focus moves to the task table and the method
                // returns.
                tasklistpanel.getTaskTable().requestFocus();
                if (!initialized)
                    return;
            }
            try {
                // Hiding removes the category's tab; a failure is printed and ignored.
                messageview.removeTab(TaskListOpenTool.category);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (!initialized)
                return;
        }
        if (visible && tasklistpanel.isShowing())
            tasklistpanel.getTaskTable().requestFocus();
    }

    public void update(Browser browser) {
        // The registry is consulted for "Task.List" on every update.
        setEnabled(ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(
                                                "Task.List", ReadOnlyConfig.thirdLabel)));
    }
}
