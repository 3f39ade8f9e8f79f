package opentools.tasks.ui.table;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Detects changes to the table model in a column that could change the way a row looks, and lets the
 * table know the row needs to be repainted.
 */

class ColumnChangeListener implements TableModelListener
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

	ColumnChangeListener( TaskTablePanel owner )
	{
		// fireTableRowsUpdated sends a new event that covers ALL_COLUMNS, which the column check
		// in tableChanged skips, so this listener never handles its own event again.
		this.owner = owner;
	}

	/**
	 * The table model changed; updates rows if the column that changed might affect how the row appears.
	 *
	 * @param e details of the change
	 */

	public void tableChanged( TableModelEvent e )
	{
		//	Indicate the row needs to be repainted on a completion status change

		if ( e.getType( ) == TableModelEvent.UPDATE && e.getColumn( ) != TableModelEvent.ALL_COLUMNS )

			if ( owner.model.columnName( e.getColumn( ) ).equals( "completed" ) ||

				//	A row's colors may change if it moves from being due to
				//	being not due, or vice versa

				owner.model.columnName( e.getColumn( ) ).equals( "dueDate" ) )

					owner.model.fireTableRowsUpdated( e.getFirstRow( ),
						e.getLastRow( ) );
	}
}
