package opentools.tasks.ui.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import app.ui.table.SortSettings;
import opentools.tasks.Task;

/**
 * Base class for task cell renderers.  Primarily, sets the foreground and background colors for a cell.  Other
 * renderers subclass this in order to get the appropriate colors.
 */

public class TaskCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * Shared instance of the renderer.
	 */

	private static final TaskCellRenderer instance = new TaskCellRenderer( );

	/**
	 * Returns the shared instance of the renderer.
	 */

	public static TaskCellRenderer getInstance( )
	{
		// One instance is shared. Colors and opacity are set on every call, overwriting the
		// previous cell's state.
		return instance;
	}

	/**
	 * Returns a component used to paint a single cell.  Implementation of
	 * @see TableCellRenderer
	 *
	 * @param table the table being painted
	 *
	 * @param value the value of the given cell
	 *
	 * @param selected if true, the cell is selected
	 *
	 * @param focused if true, the cell has keyboard focus
	 *
	 * @param row the row that the cell is on
	 *
	 * @param column the column that the cell is on
	 */

	public Component getTableCellRendererComponent( JTable table,
		Object value,
		boolean selected,
		boolean focused,
		int row,
		int column )
	{
		//	Install the data value

		super.getTableCellRendererComponent( table, value, selected, focused, row, column );

		//	Get the task for this cell

		Task task = ( Task ) ( ( SortSettings )table.getModel( ) ).getTasks( ).get( row );

		//	Install colors

		setForeground( TaskColors.foregroundFor( table, task, selected, focused, row, column ) );
		// The row indexes the model's task list directly, so that list must be in table row order.
		setBackground( TaskColors.backgroundFor( table, task, selected, focused, row, column ) );

		//	Make the renderer opaque so it will paint the background

		setOpaque( true );

		return this;
	}
}
