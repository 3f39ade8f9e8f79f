package opentools.tasks.ui.table;

import opentools.tasks.Task;

/**
 * Allows display of only incomplete tasks.
 */

public class IncompleteFilter extends TaskFilter
{
	/**
	 * Returns true if the task is not completed.
	 */

	public boolean accepts( Task task )
	{
		// While inactive, completed tasks pass too.
		if ( !isActive( ) )
			return true;

		return !task.isCompleted( );
	}
}
