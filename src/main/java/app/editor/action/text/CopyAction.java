package app.editor.action.text;

import java.awt.event.ActionEvent;

import app.editor.base.TextPaneAction;
import app.html.ExtendedTextPane;

/**
 *	Copies the selection of the html pane, with its styles.
*/

public class CopyAction extends TextPaneAction
{
	public CopyAction(String name)
	{
		super(name);
	}

	public void actionPerformed(ActionEvent e)
	{
		ExtendedTextPane pane = getTextPane(e);
		if (pane != null)
		{
			pane.copy();
		}
	}
}
