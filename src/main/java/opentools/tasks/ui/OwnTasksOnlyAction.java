/*
 * A toggle action that limits reminders to the user's own tasks; its state is read and written
 * through TaskListPanel, which keeps it in ProductivitySettings.
 */
package opentools.tasks.ui;

import com.borland.primetime.actions.StateAction;

import opentools.tasks.ui.icons.Images;

class OwnTasksOnlyAction extends StateAction
{

	protected TaskListPanel taskPanel = null;

	public OwnTasksOnlyAction(TaskListPanel panel)
	{
		taskPanel = panel;
		setSmallIcon(Images.ownTasksIcon);
		setShortText("Remind me for tasks of my own only");
	}

	public boolean getState(Object context)
	{
		return taskPanel.isOwnTasksOnly();
	}

	public void setState(Object context, boolean value)
	{
		taskPanel.setOwnTasksOnly(value);
	}

	/**
	 * Enabled only while reminders are switched on.
	 */
	public void update(Object context)
	{
		setEnabled(taskPanel.isRemindersEnabled());
	}
}
