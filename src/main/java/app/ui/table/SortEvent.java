package app.ui.table;

import java.util.EventObject;

/**
 *	A new sort: the model column and the direction (1 ascending,
 *	2 descending, 3 none).
*/

public class SortEvent extends EventObject
{
	private final int column;
	private final int direction;

	public SortEvent(Object source, int column, int direction)
	{
		super(source);
		this.column = column;
		this.direction = direction;
	}

	public int getColumn()
	{
		return column;
	}

	public int getDirection()
	{
		return direction;
	}
}
