/*
 * A toggle action for one priority bit in the task table's priority filter mask. One instance
 * exists per priority value; each adds or removes its own bit and then refreshes the table.
 */
package opentools.tasks.ui;

import app.flags.BitFlags;

import com.borland.primetime.actions.StateAction;

class PriorityAction extends StateAction
{
	/**
	 * Single-bit priority value (8, 4, 2 or 1), used both to pick the label and as the mask bit.
	 */
	protected int priority;
	protected TaskListPanel taskPanel = null;
  
	public PriorityAction(TaskListPanel panel, int priority)
	{
	boolean wasInitializing = TaskListPanel.initialized;
		taskPanel = panel;
		this.priority = priority;
		String text;
		switch (this.priority)
		{
		case 8:
			text = "Highest Priority";
			break;

		case 4:
			text = "High Priority";
			break;

		case 2:
			text = "Medium Priority";
			break;

		case 1:
			text = "Low Priority";
			break;

		default:
			text = null;
			break;
		}
		// Any value other than the four known bits leaves text null and is rejected.
		if (text == null || wasInitializing)
			throw new IllegalArgumentException((new StringBuffer()).append("Illegal priority value: ").append(priority)
							.toString());
		putValue("ShortDescription", text);
	}

	public boolean getState(Object context)
	{
		// Selected when this priority's bit is present in the current mask.
		return BitFlags.hasAllBits(taskPanel.getTableModel().getPriorityFilter().getPriorityMask(), priority);
	}

	public void setState(Object context, boolean value)
	{
		int val    = taskPanel.getTableModel().getPriorityFilter().getPriorityMask();
		
		 // The other bits are kept, so with a full mask of 15, turning off priority 4 leaves 11.
		 val = BitFlags.applyBits(val, priority, value);
		taskPanel.getTableModel().getPriorityFilter().setPriorityMask(val);
		taskPanel.refreshCounts();
		taskPanel.getTaskTable().restoreSelection();
	}
}
