package app.editor.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

import com.borland.primetime.actions.ActionGroup;

/**
 *	Class ActionContext.
 *	Drop-down group ("split button") of actions: it is added to the
 *	toolbars and menus like any action group and shows the icon and
 *	name of its current action, which its button runs.
*/

public class ActionContext extends ActionGroup
{
	// the action shown and run by the group's button
	protected Action current;

	public ActionContext()
	{
		super();
		setPopup(true);
	}

	/**
	 *	Removes every action and forgets the current one.
	 */
	public void clear()
	{
		removeAll();
		current = null;
	}

	/**
	 *	Makes the given action the current one; refreshes the
	 *	group's look when asked to.
	 */
	public void select(Action a, boolean refresh)
	{
		setCurrent(a);
		if (refresh)
		{
			refresh();
		}
	}

	protected void setCurrent(Action a)
	{
		current = a;
	}

	/**
	 *	Sets the icon an action shows (null removes it).
	 */
	public static void setIcon(Action a, Icon icon)
	{
		if (a != null)
		{
			a.putValue(Action.SMALL_ICON, icon);
		}
	}

	/**
	 *	Icon the group shows for the given action.
	 */
	protected Icon iconFor(Action a)
	{
		return a == null ? null : (Icon) a.getValue(Action.SMALL_ICON);
	}

	/**
	 *	Shows the current action's icon and text on the group.
	 */
	public void refresh()
	{
		if (current != null)
		{
			Icon icon = iconFor(current);
			if (icon != null)
			{
				putValue(Action.SMALL_ICON, icon);
			}
			Object text = current.getValue(Action.SHORT_DESCRIPTION);
			if (text != null)
			{
				putValue(Action.SHORT_DESCRIPTION, text);
			}
		}
		setEnabled(isEnabled());
	}

	/**
	 *	Called when the given action changed its look.
	 */
	public void refresh(Action a)
	{
		if (a == current)
		{
			refresh();
		}
	}

	public String getName()
	{
		Object name = getValue(Action.SHORT_DESCRIPTION);
		if (name == null)
		{
			name = getValue(Action.NAME);
		}
		return String.valueOf(name);
	}

	public Action getSourceAction()
	{
		return current;
	}

	/**
	 *	Runs the given action and makes it the current one.
	 */
	public void execute(Action a)
	{
		if (a != null && a.isEnabled())
		{
			a.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getName()));
			select(a, true);
		}
	}

	/**
	 *	The button runs the current action.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (current != null)
		{
			new ActionInvoker(this, current).run();
		}
	}
}
