/*
 * Toggle named after a sortable column's sort name, whose state reads the column's ascending-first
 * flag. Setting the toggle does not act at once; it posts a VisibilityUpdate carrying the new
 * state to run later on the Swing event queue.
 */
package opentools.tasks.ui;

import app.ui.table.SortingTableColumn;

import com.borland.primetime.actions.StateAction;

import javax.swing.SwingUtilities;

class ShowOptionViewAction extends StateAction {
    protected TaskListPanel taskView;
    protected SortingTableColumn options;

    public ShowOptionViewAction(TaskListPanel tasksView, SortingTableColumn options) {
        taskView = tasksView;
        this.options = options;
        setShortText(this.options.getSortName());
    }

    public boolean getState(Object context) {
        return options.isAscendingFirst();
    }

    public void setState(Object context, boolean state) {
        SwingUtilities.invokeLater(new VisibilityUpdate(this, state));
    }
}
