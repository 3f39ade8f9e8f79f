package opentools.tasks.ui.table;

import java.awt.Component;

import javax.swing.JTable;

import app.ui.table.SortSettings;
import opentools.tasks.Task;

/**
 * Renderer which records whether the task of the row being painted is complete, so that its label UI can draw
 * the label accordingly.
 */

public class CompletedCellRenderer extends TaskCellRenderer
{
	/**
	 * Draws label depending on whether task is incomplete or not.
	 */

	protected SeparatorLabelUI ui;

	/**
	 * Shared instance of the renderer.
	 */

	protected static final CompletedCellRenderer instance = new CompletedCellRenderer( );

	/**
	 * True if the current task is completed.
	 */

	protected boolean completed = false;

	/**
	 * Constructs and initializes the renderer.  Installs the label UI, ensures the foreground and background will
	 * be set by table colors.
	 */

	public CompletedCellRenderer( )
	{
		// The superclass constructor has already called updateUI while ui was still null. Calling
		// it again here installs the SeparatorLabelUI.
		ui = new SeparatorLabelUI( );
		updateUI( );
	}

	/**
	 * Returns the shared instance of the renderer.
	 */

	public static TaskCellRenderer getCompletedRenderer( )
	{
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
		//	Base class will install the value

		super.getTableCellRendererComponent( table, value, selected, focused, row, column );

		//	Record whether the task is completed

		completed = (( Task )( (SortSettings)table.getModel( )).getTasks( ).get( row )).isCompleted( );

		// One instance is shared, so completed describes only the cell painted most recently. The
		// row is used as an index into the model's task list.
		return this;
	}

	/**
	 * True if the task this cell represents is complete.
	 */

	public boolean isCompleted( )
	{
		return completed;
	}

	/**
	 * Invoked to update the UI to a new look&feel.  Implementation of @see DefaultTableCellRenderer
	 */

	public void updateUI( )
	{
		// Installing the stored ui keeps the separator drawing across look-and-feel changes, which
		// would otherwise replace it with the default label UI.
		setUI( ui );

		//	Ensure the background and foreground colors will be installed by the table

		setBackground( null );
		setForeground( null );
	}
}
