/*
 * A toggle action for the show-all-descendants setting; it keeps its state in the TaskListPanel
 * and is enabled only while the folder tree is visible.
 */
package opentools.tasks.ui;

import com.borland.primetime.actions.StateAction;

import opentools.productivity.icons.Images;

class DescendantsAction extends StateAction
{

	protected TaskListPanel taskPanel;

	public DescendantsAction(TaskListPanel panel)
	{
		taskPanel = panel;
		setSmallIcon(Images.descendantsIcon);
		setShortText("Show all descentants");
	}

	public boolean getState(Object context)
	{
		return taskPanel.isShowAllDescendants();
	}

	public void setState(Object context, boolean value)
	{
		taskPanel.setShowAllDescendants(value);
	}

	/**
	 * Called by the action framework to refresh enablement; the action is disabled whenever the
	 * folder tree is hidden.
	 */
	public void update(Object context)
	{
		setEnabled(taskPanel.isFolderTreeVisible());
	}
}
