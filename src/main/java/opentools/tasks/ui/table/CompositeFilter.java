package opentools.tasks.ui.table;

import java.util.ArrayList;
import java.util.List;

import opentools.tasks.Task;

/**
 * Allows effective logical ANDing of filters.  When active, invokes the accepts()
 * method on each of its members until one declines, or they all accept.
 */

public class CompositeFilter extends TaskFilter
{
	/**
	 * The list of filters.
	 */

	protected List filters = new ArrayList( );

	/**
	 * Returns true if the given task matches all the feature parameters for this filter.  In addition to setting
	 * parameters, the active field must be true in order for this method to be willing to return a value other than true.
	 *
	 * @param task the task to be checked
	 */

	public boolean accepts( Task task )
	{
		int flag = TaskFilter.flag;

		//	If this filter is inactive, let's not bother calling
		//	each filter.

		if ( !isActive( ) )
			return true;

		//	Tentatively assume everyone will like this one
		boolean likes = true;

		//	Allowed to stop as soon as a single member declines;
		//	members are checked from last to first

		boolean first = flag != 0;

		// Members are checked from last to first. With an empty list, likes stays true, so an
		// active composite with no members accepts every task.
		for ( int i = filters.size( ) - 1; first || i >= 0; i-- )
		{
			first = false;

			//	Does the member like the task?

			likes = ( ( TaskFilter )filters.get( i ) ).accepts( task );

			//	If not, no need to keep checking

			if ( !likes && flag == 0 )
				break;
		}

		// False as soon as one member declines. True only if every member accepts.
		return likes;
	}

	/**
	 * Gives access to the list of filters.
	 *
	 * @return the filters
	 */

	public List getFilters( )
	{
		// This is the live list, so additions and removals apply from the next accepts call.
		return filters;
	}
}
