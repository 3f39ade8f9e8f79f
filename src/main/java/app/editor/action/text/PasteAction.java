package app.editor.action.text;

import java.awt.event.ActionEvent;

import app.editor.base.TextPaneAction;
import app.html.ExtendedTextPane;

/**
 *	Pastes the clipboard into the html pane.
*/

public class PasteAction extends TextPaneAction
{
	public PasteAction(String name)
	{
		super(name);
	}

	public void actionPerformed(ActionEvent e)
	{
		ExtendedTextPane pane = getTextPane(e);
		if (pane != null)
		{
			pane.paste();
		}
	}
}
