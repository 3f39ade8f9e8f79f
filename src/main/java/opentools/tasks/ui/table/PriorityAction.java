package opentools.tasks.ui.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import opentools.tasks.ui.TaskListPanel;

/**
 * Action which represents a priority in the editing menu.
 */

class PriorityAction extends AbstractAction
{
	/**
	 * Priority represented by this action's menu item.
	 */

	private int priority;

	/**
	 * Owning cell editor.
	 */

	private final PriorityCellEditor owner;

	/**
	 * Constructs the action for the given editor and priority.
	 */

	public PriorityAction( PriorityCellEditor owner, int priority )
	{
		this.owner = owner;

		this.priority = -1;

		this.priority = priority;

		// Every value gets an icon, but only 1 to 4 get a tooltip text.
		putValue( SMALL_ICON, TaskListPanel.getIcon( this.priority ) );

		switch ( this.priority )
		{
		case 1:
			putValue( SHORT_DESCRIPTION, "Low" );
			break;
		case 2:
			putValue( SHORT_DESCRIPTION, "Medium" );
			break;
		case 3:
			putValue( SHORT_DESCRIPTION, "High" );
			break;
		case 4:
			putValue( SHORT_DESCRIPTION, "Highest" );
			break;
		default:
			break;
		}
	}

	/**
	 * An item in the menu has been selected; sets the temporary priority.
	 */

	public void actionPerformed( ActionEvent e )
	{
		// Only records the choice in the editor. getCellEditorValue reports it when editing stops.
		owner.priority = priority;
	}
}
