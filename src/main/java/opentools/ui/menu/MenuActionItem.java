package opentools.ui.menu;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

import com.borland.primetime.actions.UpdateableAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

/**
 *	Menu and toolbar item of the browser for an action of the editor:
 *	it shows the action's name with its own mnemonic and icon, is
 *	enabled with it, and runs it on the focused editor.
*/

public class MenuActionItem extends BrowserAction
{
	protected Action delegate;

	public MenuActionItem(Action delegate, char mnemonic)
	{
		this(delegate, mnemonic, null, true);
	}

	public MenuActionItem(Action delegate, char mnemonic, Icon icon)
	{
		this(delegate, mnemonic, icon, true);
	}

	public MenuActionItem(Action delegate, char mnemonic, Icon icon, boolean enabled)
	{
		super(textOf(delegate), mnemonic, (String) delegate.getValue(Action.LONG_DESCRIPTION), icon);
		this.delegate = delegate;
		setEnabled(enabled);
	}

	static String textOf(Action a)
	{
		Object text = a.getValue(Action.SHORT_DESCRIPTION);
		return String.valueOf(text != null ? text : a.getValue(Action.NAME));
	}

	public Action getDelegate()
	{
		return delegate;
	}

	public void update(Browser browser)
	{
		if (delegate instanceof UpdateableAction)
		{
			((UpdateableAction) delegate).update(browser);
		}
		setEnabled(delegate.isEnabled());
	}

	/**
	 *	Runs the action; text actions find the focused editor themselves.
	 */
	public void actionPerformed(Browser browser)
	{
		if (delegate instanceof BrowserAction)
		{
			((BrowserAction) delegate).actionPerformed(browser);
		}
		else
		{
			delegate.actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, textOf(delegate)));
		}
	}
}
