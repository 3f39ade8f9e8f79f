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
		return BitFlags.hasAllBits(taskPanel.getTableModel().getPriorityFilter().getMask(),
						15) && BitFlags.hasAllBits(taskPanel.getTableModel().getKindFilter().getMask(),
						7);
	}

	public void setState(Object context, boolean b)
	{
		taskPanel.getTableModel().getPriorityFilter().setMask(15);
		taskPanel.getTableModel().getKindFilter().setMask(7);
		taskPanel.refreshCounts();
		taskPanel.getTaskTable().restoreSelection();
	}
}
