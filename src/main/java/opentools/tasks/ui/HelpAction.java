/*
 * Opens a fixed topic in the productivity help.
 */
package opentools.tasks.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import opentools.insight.icons.Images;
import opentools.productivity.help.ProductivityHelp;

class HelpAction extends UpdateAction {
    protected TaskListPanel view;

    public HelpAction(TaskListPanel tasksView) {
        view = null;
        view = tasksView;
        setShortText("Help");
        setSmallIcon(Images.HELP);
    }

    public void actionPerformed(ActionEvent actionevent) {
        ProductivityHelp.getInstance().showHelp(1004);
    }

    public void update(Object context) {
        // Checked on each update, so the action is disabled whenever the help reports that its
        // documentation is not available.
        setEnabled(ProductivityHelp.getInstance().isDocsAvailable());
    }
}
