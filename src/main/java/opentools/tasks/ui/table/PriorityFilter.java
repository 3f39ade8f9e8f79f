package opentools.tasks.ui.table;

import app.flags.BitFlags;
import opentools.tasks.Task;

/**
 * Filter that controls which tasks are visible based on the priority of each task.
 */

public class PriorityFilter extends TaskFilter
{
	/**
	 * Bit mask of the priorities visible through the filter: 1 for low, 2 for medium,
	 * 4 for high and 8 for highest.
	 */

	protected int priorityMask = 15;

	/**
	 * Returns true if the given task matches accepted priorities.
	 */

	public boolean accepts( Task task )
	{
		int flag = TaskFilter.flag;

		//	Inactive filters accept everything

		if ( !isActive( ) )
			return true;

		boolean accept = false;

		// Priority 1 maps to bit 1, 2 to bit 2, 3 to bit 4 and 4 to bit 8. For example, mask 10 (8
		// plus 2) accepts only highest and medium.
		switch ( task.getPriority( ) )
		{
		case 1:
			return BitFlags.hasAllBits( priorityMask, 1 );
		case 4:
			accept = BitFlags.hasAllBits( priorityMask, 8 );
			if ( flag == 0 )
				return accept;
			//	fall through
		case 3:
			accept = BitFlags.hasAllBits( priorityMask, 4 );
			if ( flag == 0 )
				return accept;
			//	fall through
		case 2:
			accept = BitFlags.hasAllBits( priorityMask, 2 );
			if ( flag == 0 )
				return accept;
			break;
		// Any priority outside 1 to 4 is rejected while the filter is active.
		default:
			return accept;
		}

		accept = BitFlags.hasAllBits( priorityMask, 1 );

		return accept;
	}

	/**
	 * Bit mask controlling which priorities are visible: 1 for low,
	 * 2 for medium, 4 for high and 8 for highest.
	 */

	public int getPriorityMask( )
	{
		return priorityMask;
	}

	/**
	 * Bit mask controlling which priorities are visible: 1 for low,
	 * 2 for medium, 4 for high and 8 for highest.
	 */

	public void setPriorityMask( int mask )
	{
		priorityMask = mask;
	}
}
