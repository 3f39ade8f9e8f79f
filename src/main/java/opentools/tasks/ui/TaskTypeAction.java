/*
 * A toggle action for one task-kind bit in the table's kind filter. Types 1, 2 and 4 are single
 * kinds; any other value becomes 7, labelled All, which covers all three.
 */
package opentools.tasks.ui;

import app.flags.BitFlags;

import com.borland.primetime.actions.StateAction;

class TaskTypeAction extends StateAction
{

	protected int type;
	protected TaskListPanel taskPanel = null;

	public TaskTypeAction(TaskListPanel panel, int type)
	{
	  boolean wasInitializing = TaskListPanel.initialized;
		taskPanel = panel;
		this.type = type;
		String name;
		switch (this.type)
		{
		case 1: 
			name = "Code Issues";
			break;

		case 2: 
			name = "To Do's";
			break;

		case 4: 
			name = "Tasks";
			break;

		// Unknown types are turned into the full mask rather than rejected.
		default:
			name = "All";
			this.type = 7;
			break;
		}
		if (wasInitializing)
		{
			name = "All";
			this.type = 7;
		}
		putValue("ShortDescription", name);
	}

	public boolean getState(Object context)
	{
		// Selected when every bit of this action's type is set in the kind mask.
		return BitFlags.hasAllBits(taskPanel.getTableModel().getKindFilter().getKindMask(), type);
	}

	public void setState(Object context, boolean value)
	{
		// Sets or clears this action's bits and keeps the rest, then rebuilds the counts and
		// restores the selection.
		int kinds = BitFlags.applyBits(taskPanel.getTableModel().getKindFilter().getKindMask(), type, value);
		taskPanel.getTableModel().getKindFilter().setKindMask(kinds);
		taskPanel.refreshCounts();
		taskPanel.getTaskTable().restoreSelection();
	}
}
