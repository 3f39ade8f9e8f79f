package app.html.action.keys;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 *	Caret and delete key action of the html panes: runs the text
 *	kit's action of the same job.
*/

class KeyAction extends TextAction
{
	private final String kitAction;

	KeyAction(String name, String kitAction)
	{
		super(name);
		this.kitAction = kitAction;
	}

	public void actionPerformed(ActionEvent e)
	{
		JTextComponent c = getTextComponent(e);
		Action a = c == null ? null : c.getActionMap().get(kitAction);
		if (a != null)
		{
			a.actionPerformed(e);
		}
	}
}
