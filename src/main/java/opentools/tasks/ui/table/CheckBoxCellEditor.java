package opentools.tasks.ui.table;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Editor which holds a check box that represents the completed status of the task.
 */

public class CheckBoxCellEditor extends TaskCellEditor
{
	/**
	 * Editor widget is in the checked state.
	 */

	protected boolean checked = false;

	/**
	 * Nothing special, calls superclass then loads the UI.
	 */

	public CheckBoxCellEditor( )
	{
		// A failure while building the check box is only printed, and construction still
		// completes.
		try
		{
			initCheckBox( );
		}

		catch ( Exception ex )
		{
			ex.printStackTrace( );
		}
	}

	/**
	 * Returns the check state as a Boolean.
	 */

	public Object getCellEditorValue( )
	{
		// Reports the state last set by getTableCellEditorComponent or stopCellEditing.
		return new Boolean( checked );
	}

	/**
	 * Sets the check box from the value of the cell.
	 */

	public Component getTableCellEditorComponent( JTable table, Object value, boolean selected, int row, int column )
	{
		// A Boolean cell sets the state directly. A String cell is checked only if it equals
		// "true" exactly, case-sensitive. Any other value keeps the previous state.
		if ( value instanceof Boolean )
		{
			checked = ( ( Boolean )value ).booleanValue( );
			if ( TaskFilter.flag == 0 )
			{
				( ( JCheckBox )editorComponent ).setSelected( checked );

				super.getTableCellEditorComponent( table, value, selected, row, column );

				return editorComponent;
			}
		}
		if ( value instanceof String )
			checked = value.equals( "true" );

		( ( JCheckBox )editorComponent ).setSelected( checked );

		super.getTableCellEditorComponent( table, value, selected, row, column );

		return editorComponent;
	}

	private void initCheckBox( ) throws Exception
	{
		// The check box's action events reach actionPerformed, which stops editing unless the
		// popup menu is showing.
		setEditorComponent( new CheckBoxListener( this ) );
		( ( JCheckBox )editorComponent ).setHorizontalAlignment( SwingConstants.CENTER );
		( ( JCheckBox )editorComponent ).addActionListener( this );
	}

	/**
	 * The state is reloaded from the task before the base class clears task, so the reported value
	 * matches the task after any action has run.
	 */
	public boolean stopCellEditing( )
	{
		//	Remember the last selection

		if ( task != null )
			checked = task.isCompleted( );

		return super.stopCellEditing( );
	}
}
