package opentools.tasks.ui.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import app.ui.table.SortSettings;
import opentools.tasks.Task;
import opentools.tasks.ui.icons.Images;

/**
 * Draws a task type icon in a table cell.
 */

public class IconCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * Shared instance of the renderer.
	 */

	protected static final IconCellRenderer instance = new IconCellRenderer( );

	/**
	 * Returns the shared instance of the renderer.
	 */

	public static IconCellRenderer getInstance( )
	{
		// One instance is shared. Icon, text, background and opacity are set on every call, so
		// nothing carries over from the previous cell.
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
		//	Let base class install the task type value

		super.getTableCellRendererComponent( table, value, selected, focused, row, column );

		//	Derive the icon from the task type, and set it as the icon

		setIcon( Images.forKind( ( Integer )value ) );

		//	Indicate no text should be shown

		setText( null );

		//	Install background color, but not foreground because we don't
		//	draw anything in the foreground color

		setBackground( TaskColors.backgroundFor( table,
			( Task )( ( SortSettings )table.getModel( ) ).getTasks( ).get( row ),
			selected, focused, row, column ) );

		//	Make sure that it will be drawn opaque so the background color
		//	will be painted

		setOpaque( true );

		// The value must be an Integer task kind. The row indexes the model's task list directly.
		return this;
	}

	/**
	 * Constructs the renderer.
	 */

	public IconCellRenderer( )
	{
		//	Further guarantee that icon is centered

		setHorizontalAlignment( SwingConstants.CENTER );
	}
}
