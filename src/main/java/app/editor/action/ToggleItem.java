package app.editor.action;

import javax.swing.Action;

/**
 *	Class ToggleItem.
 *	Check box or toggle button item for an action; it shows as set
 *	when the action is on for the current state.
*/

public class ToggleItem extends ActionItem
{
	public ToggleItem(Action action)
	{
		super(action);
	}

	/**
	 *	Returns true when the action applies to the current state.
	 */
	public boolean getState()
	{
		return action instanceof Togglable && ((Togglable) action).isEnabledFor(null);
	}

	public Object getValue(String key)
	{
		if ("SwingSelectedKey".equals(key))
		{
			return Boolean.valueOf(getState());
		}
		return super.getValue(key);
	}
}
