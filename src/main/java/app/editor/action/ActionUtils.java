package app.editor.action;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import com.borland.primetime.actions.ActionGroup;

/**
 *	Class ActionUtils.
 *	Helpers to set up actions and to look into action groups.
*/

public class ActionUtils
{
	private ActionUtils()
	{
	}

	/**
	 *	Sets the text and icon an action shows.
	 */
	public static void configure(Action a, String text, Icon icon)
	{
		a.putValue(Action.SHORT_DESCRIPTION, text);
		a.putValue(Action.SMALL_ICON, icon);
	}

	/**
	 *	Sets the text, icon and accelerator key of an action.
	 */
	public static void configure(Action a, String text, Icon icon, KeyStroke key)
	{
		configure(a, text, icon);
		a.putValue(Action.ACCELERATOR_KEY, key);
	}

	/**
	 *	Shows the given text and icon on a group, whatever its current action.
	 */
	public static void announce(ActionContext group, String text, Icon icon)
	{
		configure(group, text, icon);
	}

	/**
	 *	Returns true when the group shows at least one action.
	 */
	public static boolean isPresent(ActionGroup group)
	{
		return firstAction(group) != null;
	}

	/**
	 *	Returns true when the group shows at least one action it could run.
	 */
	public static boolean isEditable(ActionContext group)
	{
		return isPresent(group);
	}

	/**
	 *	Returns the first action shown in a group or its sub-groups.
	 */
	public static Action firstAction(ActionGroup group)
	{
		Action[] actions = group.getActions();
		for (int i = 0; i < actions.length; i++)
		{
			Action a = actions[i];
			if (a instanceof ActionGroup)
			{
				a = firstAction((ActionGroup) a);
			}
			if (a != null)
			{
				return a;
			}
		}
		return null;
	}

	/**
	 *	Returns the number of actions a group shows.
	 */
	public static int count(ActionGroup group)
	{
		return group.getActions().length;
	}
}
