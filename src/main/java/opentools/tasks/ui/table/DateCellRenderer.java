package opentools.tasks.ui.table;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTable;

/**
 * Renderer for date and time cells.
 */

public class DateCellRenderer extends TaskCellRenderer
{
	/**
	 * Formats using the user's default date and time format.
	 */

	private static final DateFormat dateTimeFormat = DateFormat.getInstance( );

	/**
	 * Formats using the user's default date format.
	 */

	private static final DateFormat dateFormat = DateFormat.getDateInstance( DateFormat.SHORT );

	/**
	 * Shared instance of the renderer.
	 */

	private static final DateCellRenderer instance = new DateCellRenderer( );

	/**
	 * Returns the shared instance of the renderer.
	 */

	public static TaskCellRenderer getDateRenderer( )
	{
		// DateFormat instances are not synchronized, so this shared renderer and its formats must
		// be used from only one thread at a time.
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
		//	Base class will install it

		super.getTableCellRendererComponent( table,

			//	Format it as a date and time

			value != null ? dateTimeFormat.format( ( Date )value ) : null,
			selected, focused, row, column );

		// A null value paints an empty cell. Any non-null value must be a Date or the cast throws
		// ClassCastException.
		return this;
	}

	/**
	 * Gets the text for the cell's tool tip.  Implementation of @see DefaultTableCellRenderer
	 *
	 * @return the tool tip
	 */

	public String getToolTipText( )
	{
		// Both examples format the current time. This shows the user the two accepted input forms
		// in their own locale.
		Date now = new Date( );
		return new StringBuffer( ).append( "Date in form: " )
								  .append( dateTimeFormat.format( now ) )
								  .append( " or " )
								  .append( dateFormat.format( now ) )
								  .toString( );
	}
}
