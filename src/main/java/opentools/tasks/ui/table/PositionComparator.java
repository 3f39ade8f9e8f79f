package opentools.tasks.ui.table;

import app.ui.table.SortComparator;
import opentools.tasks.Task;

/**
 * Sort comparator that orders tasks by position when the sort property compares equal.
 */

public class PositionComparator extends SortComparator
{
	private final TaskTableModel model;

	public PositionComparator( TaskTableModel model, String property, boolean sortAscending )
	{
		super( model, property, sortAscending );
		this.model = model;
	}

	public int compare( Object row1, Object row2 )
	{
		// Ties fall back to ascending position whatever the sort direction. For example, positions
		// 3 and 7 give -4, so position 3 comes first.
		int result = super.compare( row1, row2 );

		if ( result == 0 )
			result = ( ( Task )row1 ).getPosition( ) - (
			( Task )row2 ).getPosition( );

		return result;
	}
}
