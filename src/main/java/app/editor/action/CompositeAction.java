package app.editor.action;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Action;

import com.borland.primetime.actions.ActionGroup;

/**
 *	Class CompositeAction.
 *	Group that knows all its possible members (children) and shows
 *	only those currently added; callers rebuild the shown list from
 *	the children.
*/

public class CompositeAction extends ActionGroup
{
	private final ArrayList children = new ArrayList();

	public CompositeAction()
	{
		super();
	}

	public void addChild(Action a)
	{
		children.add(a);
	}

	/**
	 *	Iterates over all the children, shown or not.
	 */
	public Iterator iterator()
	{
		return new ArrayList(children).iterator();
	}

	/**
	 *	Tells the views that the shown list changed.
	 */
	public void refresh()
	{
		setEnabled(getActions().length > 0);
	}
}
