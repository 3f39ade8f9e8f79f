/*
 * A toggle action labelled "All" that reads and resets both the priority and the kind filter masks
 * of the owning panel's task table model.
 */
package opentools.tasks.ui;

import app.flags.BitFlags;

import com.borland.primetime.actions.StateAction;

class AllTasksAction extends StateAction
{

	protected TaskListPanel taskPanel = null;
    
	public AllTasksAction(TaskListPanel taskPanel)
	{
		this.taskPanel = taskPanel;
		putValue("ShortDescription", "All");
	}

	public boolean getState(Object context)
	{
		// Selected only when the priority mask has every bit of 15 set and the kind mask has every
		// bit of 7 set.
		return BitFlags.hasAllBits(taskPanel.getTableModel().getPriorityFilter().getPriorityMask(),
						15) && BitFlags.hasAllBits(taskPanel.getTableModel().getKindFilter().getKindMask(),
						7);
	}

	public void setState(Object context, boolean b)
	{
		// The requested state is ignored: both masks are forced to full, then counts and selection
		// are refreshed.
		taskPanel.getTableModel().getPriorityFilter().setPriorityMask(15);
		taskPanel.getTableModel().getKindFilter().setKindMask(7);
		taskPanel.refreshCounts();
		taskPanel.getTaskTable().restoreSelection();
	}
}
