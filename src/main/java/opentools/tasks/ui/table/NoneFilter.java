package opentools.tasks.ui.table;

import opentools.tasks.Task;

/**
 * Filter that rejects all tasks, used to clear a task table.
 */

public class NoneFilter extends TaskFilter
{
	/**
	 * Returns false while the filter is active.
	 */

	public boolean accepts( Task task )
	{
		//	An active NoneFilter rejects everything

		if ( !isActive( ) )
			return true;

		// Deactivating the filter makes it accept every task, so the table shows all tasks again.
		return false;
	}
}
