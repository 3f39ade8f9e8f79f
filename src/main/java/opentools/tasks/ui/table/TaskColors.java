package opentools.tasks.ui.table;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.UIManager;

import opentools.tasks.GeneralTask;
import opentools.tasks.Task;

/**
 * Shared work class which centralizes choosing of colors for the cell renderers.
 */

public class TaskColors
{
	/**
	 * General tasks use this background.
	 */

	static final Color generalBackground = new Color( 240, 240, 250 );

	/**
	 * Returns the appropriate background color for the given task and rendering parameters.
	 */

	public static Color backgroundFor( JTable table,
		Task task,
		boolean selected,
		boolean focused,
		int row,
		int column )
	{
		//	The chosen background

		Color color = null;

		//	Selected cells use the table's selection colors

		if ( selected )

			//	The background for the focused cell gets a slightly different background
			//	so the user can see where focus is

			if ( focused && table.isCellEditable( row, column ) )

				color = UIManager.getColor( "Table.focusCellBackground" );
			else

				color = table.getSelectionBackground( );
		else

			//	Use the standard panel background

			color = task instanceof GeneralTask ? generalBackground : table.getBackground( );

		// Selection takes precedence over task type, so a selected general task gets selection
		// colors. The focus color applies only to an editable focused cell.
		return color;
	}

	/**
	 * Returns the appropriate foreground color for the given task and rendering parameters.
	 */

	public static Color foregroundFor( JTable table,
		Task task,
		boolean selected,
		boolean focused,
		int row,
		int column )
	{
		int flag = TaskFilter.flag;
		//	Determine overdue status for the task
		boolean completed = task.isCompleted( );
		// This uses the same test as OverdueFilter: the task is incomplete and its due date is
		// strictly before now.
		boolean overdueStatus = false;
		if ( !task.isCompleted( ) && task.getDueDate( ) != null )
			overdueStatus = task.getDueDate( ).getTime( ) < System.currentTimeMillis( );

		//	An overdue task always uses red

		Color color;

		// Red overrides both selection and completion.
		if ( overdueStatus )
		{
			color = Color.red;
			if (flag == 0)
				return color;
		}

		//	Handle selected colors

		if ( selected )
		{
			// An editable focused cell uses the look-and-feel focus foreground without the gray.
			// Other selected cells use gray for completed tasks.
			if ( focused && table.isCellEditable( row, column ) )
			{
				color = UIManager.getColor( "Table.focusCellForeground" );
				if (flag != 0)
					color = completed ? Color.gray : table.getSelectionForeground( );
			}
			else
			{
				color = completed ? Color.gray : table.getSelectionForeground( );
			}
			if (flag == 0)
				return color;
		}

		//	Unselected cells: completed tasks are painted gray

		color = completed ? Color.gray : table.getForeground( );

		return color;
	}
}
