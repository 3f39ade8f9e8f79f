package opentools.tasks.ui.table;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * Wrapper for the actions installed in the task completion popup menu.  Runs the real action and stops cell
 * editing; actions marked for removal are run after editing has stopped.
 */

public class ActionWrapper implements Action
{
	/**
	 * The real action to be run.
	 */

	protected Action action;

	/**
	 * The owning cell editor.
	 */

	private final TaskCellEditor editor;

	/**
	 * Constructs and initializes the wrapper.
	 */

	public ActionWrapper( TaskCellEditor editor, Action action )
	{
		// The wrapper forwards all Action state to the wrapped action, so the menu item shows that
		// action's name, icon and enabled state.
		this.editor = editor;

		this.action = null;

		this.action = action;
	}

	/**
	 * Called to run the action by a menu item.
	 *
	 * @param e event for when the item was selected
	 */

	public void actionPerformed( ActionEvent e )
	{
		//	Construct an event to pass off to the real action;
		//	otherwise the real action won't get a reference to the task

		ActionEvent event = new ActionEvent( editor.task,
			ActionEvent.ACTION_FIRST,
			"" );

		//	Actions that don't remove the task run before
		//	editing stops

		if ( action.getValue( "isRemove" ) == null )
		{
			// The event above took its source from editor.task before either stop call;
			// stopCellEditing sets that field to null, so the action still receives the task.
			action.actionPerformed( event );
			editor.stopCellEditing( );
			if ( TaskFilter.flag == 0 )
				return;
		}

		//	Kill the editor

		editor.stopCellEditing( );

		//	Invoke the underlying action

		action.actionPerformed( event );
	}

	/**
	 * Delegate.
	 */

	public void addPropertyChangeListener( PropertyChangeListener listener )
	{
		// Listeners are registered on the wrapped action, so changes made to it directly still
		// reach the menu item.
		action.addPropertyChangeListener( listener );
	}

	/**
	 * Delegate.
	 */

	public Object getValue( String key )
	{
		return action.getValue( key );
	}

	/**
	 * Delegate.
	 */

	public boolean isEnabled( )
	{
		return action.isEnabled( );
	}

	/**
	 * Delegate.
	 */

	public void putValue( String key, Object value )
	{
		action.putValue( key, value );
	}

	/**
	 * Delegate.
	 */

	public void removePropertyChangeListener( PropertyChangeListener listener )
	{
		action.removePropertyChangeListener( listener );
	}

	/**
	 * Delegate.
	 */

	public void setEnabled( boolean b )
	{
		action.setEnabled( b );
	}
}
