package app.editor.action;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 *	Class ActionItem.
 *	Plain menu or toolbar item for an action: it shows the action's
 *	texts and icons and runs it.
*/

public class ActionItem extends AbstractAction implements PropertyChangeListener
{
	protected final Action action;

	public ActionItem(Action action)
	{
		this.action = action;
		setEnabled(action.isEnabled());
		action.addPropertyChangeListener(this);
	}

	public Action getAction()
	{
		return action;
	}

	public Object getValue(String key)
	{
		Object value = super.getValue(key);
		return value != null ? value : action.getValue(key);
	}

	public boolean isEnabled()
	{
		return action.isEnabled();
	}

	public void actionPerformed(ActionEvent e)
	{
		action.actionPerformed(e);
	}

	public void propertyChange(PropertyChangeEvent e)
	{
		firePropertyChange(e.getPropertyName(), e.getOldValue(), e.getNewValue());
	}
}
