package opentools.tasks.ui.table;

import opentools.tasks.Task;

/**
 * Accepts only tasks that are incomplete and whose due date is earlier than right now.
 */

public class OverdueFilter extends TaskFilter
{
	/**
	 * Returns true if the given task is incomplete and has a due date before
	 * the right now.
	 */

	public boolean accepts( Task task )
	{
		//	If this filter is inactive, we'll just ignore it

		if ( !isActive( ) )
			return true;

		// Tasks without a due date are never accepted while the filter is active. A task due at
		// exactly the current millisecond is not yet overdue.
		boolean accept = false;

		//	Only incomplete tasks with a due date can be overdue

		if ( !task.isCompleted( ) && task.getDueDate( ) != null )

			//	If the due date is before right now, we'll accept it

			accept = task.getDueDate( ).getTime( ) < System.currentTimeMillis( );

		return accept;
	}
}
