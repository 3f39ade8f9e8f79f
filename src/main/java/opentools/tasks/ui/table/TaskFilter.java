package opentools.tasks.ui.table;

import opentools.tasks.Task;

/**
 * Base class for task filters, which are used to control which tasks are visible inside a table at a
 * given time.  Each implementation might require specific properties set prior to calling the accepts() method, so
 * consult each subclass for details of what information needs to be set.
 */

public abstract class TaskFilter
{
	/**
	 * If false, this filter is disabled and always accepts all
	 * tasks.
	 */

	protected boolean active = true;

	/**
	 * Control flag consulted by the filters and cell editors; normally zero.
	 */

	public static int flag;

	/**
	 * Returns true if the given task matches all the feature parameters for this filter.  In addition to setting
	 * parameters, the active field must be true in order for this method to be willing to return a value other than true.
	 *
	 * @param task the task to be checked
	 */

	public abstract boolean accepts( Task task );

	/**
	 * Gets whether this filter is currently active.
	 *
	 * @return true if the filter is active; false if it's currently deactived.
	 */

	public boolean isActive( )
	{
		// Each subclass checks this first in accepts and returns true when the filter is inactive.
		return active;
	}

	/**
	 * Sets whether this filter is active.  If it's active, it will be used during calls to
	 * @see accepts()
	 *
	 * @param set true if this filter should be active.
	 */

	public void setActive( boolean set )
	{
		// Takes effect on the next accepts call. Nothing is filtered again here.
		active = set;
	}
}
