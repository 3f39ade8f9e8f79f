package opentools.tasks.ui.table;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Listener for popup menu; invoked when the menu is hidden for any reason.
 */

class PopupCleanupListener implements PopupMenuListener
{
	/**
	 * The owning cell editor.
	 */

	private final TaskCellEditor editor;

	/**
	 * Sets up the listener.
	 *
	 * @param editor pointer to the editor
	 */

	PopupCleanupListener( TaskCellEditor editor )
	{
		// Both hide paths empty the root group. buildPopup only appends groups, so without this
		// each showing would repeat the items.
		this.editor = editor;
	}

	/**
	 * Deliberately empty.
	 */

	public void popupMenuWillBecomeVisible( PopupMenuEvent e )
	{
	}

	/**
	 * The popup is being hidden; tears down the actions in the menu for simplicity.
	 */

	public void popupMenuWillBecomeInvisible( PopupMenuEvent e )
	{
		//	Clear out the actions in the menu

		editor.popupMenu.getGroup( ).removeAll( );
	}

	/**
	 * The popup is being hidden; tears down the actions in the menu for simplicity.
	 */

	public void popupMenuCanceled( PopupMenuEvent e )
	{
		//	Clear out the actions in the menu

		editor.popupMenu.getGroup( ).removeAll( );
	}
}
