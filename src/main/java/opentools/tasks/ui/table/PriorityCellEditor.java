package opentools.tasks.ui.table;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import opentools.tasks.ui.TaskListPanel;

/**
 * Editor for the priority column.  Shows the priority icon in a label and offers a menu of the priorities.
 */

public class PriorityCellEditor extends TaskCellEditor
{
	/**
	 * The priority actions offered in the menu.
	 */

	protected List actions;

	/**
	 * Temporary value while the user is selecting the new priority.
	 */

	protected int priority = -1;

	/**
	 * Nothing special, calls superclass then loads the UI.
	 */

	public PriorityCellEditor( )
	{
		// The list must exist before initLabel fills it.
		actions = new ArrayList( );

		try
		{
			initLabel( );
		}
		catch ( Exception ex )
		{
			ex.printStackTrace( );
		}
	}

	/**
	 * Returns the priority actions instead of the task's completion actions.
	 */

	protected List getActions( )
	{
		// This overrides the completion lookup, so the shared popup logic offers priorities
		// instead. With four entries, PopupTask always shows the menu rather than running a single
		// action.
		return actions;
	}

	/**
	 * Returns the selected priority as an Integer.
	 */

	public Object getCellEditorValue( )
	{
		// Reports -1 only if no cell has been loaded yet.
		return new Integer( priority );
	}

	/**
	 * Shows the icon of the cell's priority.
	 */

	public Component getTableCellEditorComponent( JTable table, Object value, boolean selected, int row, int column )
	{
		//	Loads up the task

		super.getTableCellEditorComponent( table, value, selected, row, column );

		//	Remember the current priority

		priority = ( ( Integer )value ).intValue( );

		JLabel label = ( JLabel )editorComponent;

		// The value must be an Integer. super ran first so that task is set for this row.
		label.setIcon( TaskListPanel.getIcon( priority ) );

		//	Paint the label with the button background

		label.setOpaque( true );

		label.setBackground( UIManager.getColor( "Button.background" ) );

		return editorComponent;
	}

	private void initLabel( ) throws Exception
	{
		//	Create the label

		JLabel label = new JLabel( );

		//	Center the icon

		label.setHorizontalAlignment( SwingConstants.CENTER );

		label.setRequestFocusEnabled( true );

		// The menu follows list order, so priorities appear from 4 down to 1.
		actions.add( new PriorityAction( this, 4 ) );

		actions.add( new PriorityAction( this, 3 ) );

		actions.add( new PriorityAction( this, 2 ) );

		actions.add( new PriorityAction( this, 1 ) );

		//	Add the mouse listener for the label

		label.addMouseListener( new PriorityMouseListener( this ) );

		//	Now set the label as the component for this editor

		setEditorComponent( label );
	}
}
