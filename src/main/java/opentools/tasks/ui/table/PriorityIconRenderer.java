package opentools.tasks.ui.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import app.ui.table.SortSettings;
import opentools.tasks.Task;
import opentools.tasks.ui.TaskListPanel;

/**
 * Draws a priority icon in a task table cell.
 */

public class PriorityIconRenderer extends DefaultTableCellRenderer
{
	/**
	 * Shared instance of the renderer.
	 */

	protected static final PriorityIconRenderer instance = new PriorityIconRenderer( );

	/**
	 * Returns the shared instance of the renderer.
	 */

	public static PriorityIconRenderer getInstance( )
	{
		// One instance is shared. Icon, text, background and opacity are reset on every call.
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
		//	Let base class install the priority value

		super.getTableCellRendererComponent( table, value, selected, focused, row, column );

		//	Get the icon for the priority, and use it as our icon

		setIcon( TaskListPanel.getIcon( ( ( Integer )value ).intValue( ) ) );

		//	Indicate to the table that no text needs to be showed

		setText( null );

		//	Install the background; nothing is drawn in the foreground color

		setBackground( TaskColors.backgroundFor( table,
			( Task )( ( SortSettings )table.getModel( ) ).getTasks( ).get( row ),
			selected, focused, row, column ) );

		//	The renderer has to be opaque for the background to be painted

		setOpaque( true );

		// The value must be an Integer priority. The row indexes the model's task list directly.
		return this;
	}

	/**
	 * Constructs the renderer.
	 */

	public PriorityIconRenderer( )
	{
		//	Further guarantee that the icon will be centered

		setHorizontalAlignment( SwingConstants.CENTER );
	}
}
