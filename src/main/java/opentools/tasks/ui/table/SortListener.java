package opentools.tasks.ui.table;

import app.ui.table.SortEvent;
import app.ui.table.SortingTableHeaderListener;

/**
 * Listener for changes in the user-selected sort column or direction in the UI.
 */

class SortListener implements SortingTableHeaderListener
{
	/**
	 * Pointer to the view.
	 */

	private final TaskTablePanel owner;

	/**
	 * Sets up the listener
	 *
	 * @param owner pointer to the owning panel
	 */

	SortListener( TaskTablePanel owner )
	{
		// Direction 1 means ascending and any other value means descending. Row order changes
		// after the sort, so the selection is restored afterwards.
		this.owner = owner;
	}

	/**
	 * Implementation of @see SortingTableHeaderListener
	 */

	public void sortChanged( SortEvent event )
	{
		//	Sort direction

		owner.sortAscending = ( event.getDirection( ) == 1 );

		//	Column selected

		owner.sortProperty = owner.model.columnName( event.getColumn( ) );

		//	Re-sort tasks with those selections now

		owner.sortTasks( );

		//	Selection may be messed; restore it

		owner.restoreSelection( );
	}
}
