/*
 * Refresh button that recomputes the panel's counts and then refreshes the task table. It adds no
 * enabling logic of its own beyond what UpdateAction provides.
 */
package opentools.tasks.ui;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

class RefreshAction extends UpdateAction {
    protected TaskListPanel view;

    public RefreshAction(TaskListPanel view) {
        this.view = null;
        this.view = view;
        setSmallIcon(BrowserIcons.ICON_REFRESH);
        setShortText("Refresh");
    }

    public void actionPerformed(ActionEvent actionevent) {
        view.refreshCounts();
        view.getTaskTable().refresh();
    }

}
