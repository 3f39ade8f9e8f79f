package opentools.tasks.ui.table;

import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Runnable that invokes the logic to pop up the completion menu.  Queued so that other pending events are
 * processed before the menu is popped up.
 */

class PopupTask implements Runnable
{
	/**
	 * The owning editor.
	 */

	private final TaskCellEditor editor;

	/**
	 * Sets up the task.
	 * @param editor pointer to the editor
	 */

	PopupTask( TaskCellEditor editor )
	{
		this.editor = editor;
	}

	/**
	 * Invokes logic to popup the completion menu.  If there's more then one option, that is.
	 */

	public void run( )
	{
		int flag = TaskFilter.flag;

		//	Make sure there's something to popup

		if ( editor.task != null )

			if ( !editor.popupMenu.isVisible( ) )
			{
				//	Get a list of actions that will mark the task complete

				List actions = editor.getActions( );

				//	If only one, invoke it immediately

				if ( actions != null && actions.size( ) > 0 )
				{
					// With exactly one action it runs at once and no menu appears. With none, or a
					// null list, editing stops. If the menu is already visible, nothing happens.
					boolean single = actions.size( ) == 1;

					if ( single )
					{
						//	Take the only one and execute it

						editor.runAction( ( Action )actions.get( 0 ) );
					}

					if ( !single || flag != 0 )
					{
						JComponent c = editor.getEditorComponent( );
						// JPopupMenu.show needs its invoker on screen. The component may have left
						// the table between scheduling and this run.
						if ( c.isDisplayable( ) && c.isShowing( ) )
							//	Fire up the action popup now.
							editor.showPopup( );
					}

					if ( flag == 0 )
						return;
				}

				//	No real actions, in which case we stop here
				editor.stopCellEditing( );
			}
	}
}
