/*
 * A toggle action that shows or hides completed tasks by inverting the completed filter of the
 * panel's table model.
 */
package opentools.tasks.ui;

import com.borland.primetime.actions.StateAction;

import opentools.tasks.ui.icons.Images;

class CompletedTasksAction extends StateAction
{

	protected TaskListPanel taskPanel = null;
	
	public CompletedTasksAction(TaskListPanel panel)
	{
		taskPanel = panel;
		setSmallIcon(Images.completedIcon);
		setShortText("Show completed tasks");
	}

	public boolean getState(Object context)
	{
		// Selected means completed tasks are shown, which is when the filter is not active.
		return !taskPanel.getTableModel().getCompletedFilter().isActive();
	}

	public void setState(Object context, boolean value)
	{
		taskPanel.getTableModel().getCompletedFilter().setActive(!value);
		// The table is rebuilt and its selection restored after the filter flips.
		taskPanel.refreshCounts();
		taskPanel.getTaskTable().restoreSelection();
	}
}
