/*
 * A toggle action for turning task reminders on or off; TaskListPanel stores the flag and starts
 * or stops its reminder scheduler to match.
 */
package opentools.tasks.ui;

import com.borland.primetime.actions.StateAction;

import opentools.tasks.ui.icons.Images;

class RemindersOnAction extends StateAction
{

	protected TaskListPanel taskPanel = null;
	
	public RemindersOnAction(TaskListPanel panel)
	{
		taskPanel = panel;
		setSmallIcon(Images.reminderIcon);
		setShortText("Turn reminders on");
	}

	public boolean getState(Object context)
	{
		return taskPanel.isRemindersEnabled();
	}

	public void setState(Object context, boolean value)
	{
		// Going through the panel keeps the scheduler in step with the stored setting.
		taskPanel.setRemindersEnabled(value);
	}
}
