package opentools.tasks.ui.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener at the table level that detects double clicks on cells.
 */

class DoubleClickListener extends MouseAdapter
{
	/**
	 * The owning panel.
	 */

	private final TaskTablePanel owner;

	/**
	 * Sets up the listener.
	 *
	 * @param owner the owning panel
	 */

	DoubleClickListener( TaskTablePanel owner )
	{
		this.owner = owner;
	}

	/**
	 * Detects a double click and opens the selected task.  Implementation of @see MouseAdapter
	 */

	public void mouseClicked( MouseEvent event )
	{
		// Only a click count of exactly 2 opens the task. A third rapid click reports 3 and does
		// nothing.
		if ( event.getClickCount( ) == 2 )
			owner.host.openSelectedTask( false );
	}
}
