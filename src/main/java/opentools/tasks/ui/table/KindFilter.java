package opentools.tasks.ui.table;

import app.flags.BitFlags;
import opentools.tasks.Task;

/**
 * Subclass of task filter that matches on task kind alone, using the
 * kindMask property.
 */

public class KindFilter extends TaskFilter
{
	/**
	 * Mask of the task kinds that match this filter.
	 */

	protected int kindMask = 7;

	/**
	 * Returns true if the task type is matched by the kindMask property.
	 *
	 * @param task the task to be checked
	 */

	public boolean accepts( Task task )
	{
		//	If this filter is inactive, let's not bother figuring
		//	out if it's OK

		if ( !isActive( ) )
			return true;

		// The default mask 7 sets the three lowest bits. setKindMask stores any int without
		// checking it.
		return BitFlags.hasAllBits( kindMask, task.getKind( ) );
	}

	/**
	 * Gets the mask of flags determining which kinds of tasks
	 * match this filter.
	 */

	public int getKindMask( )
	{
		return kindMask;
	}

	/**
	 * Sets the mask of flags determining which kinds of tasks
	 * match this filter.
	 *
	 * @param mask which tasks match this filter.
	 */

	public void setKindMask( int mask )
	{
		kindMask = mask;
	}
}
