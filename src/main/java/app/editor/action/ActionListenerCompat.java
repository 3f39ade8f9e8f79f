package app.editor.action;

/**
 *	Interface ActionListenerCompat.
 *	Action that belongs to a drop-down group and describes itself.
*/

public interface ActionListenerCompat
{
	/**
	 *	Returns the group this action is shown in.
	 */
	ActionContext getCategory();

	/**
	 *	Returns the full name shown for this action.
	 */
	String getDescription();
}
