package app.editor.action.text;

import java.awt.event.ActionEvent;

import app.editor.base.TextPaneAction;
import app.html.ExtendedTextPane;

/**
 *	Deletes the selection of the html pane.
*/

public class DeleteAction extends TextPaneAction
{
	public DeleteAction(String name)
	{
		super(name);
	}

	public void actionPerformed(ActionEvent e)
	{
		ExtendedTextPane pane = getTextPane(e);
		if (pane != null && pane.isEditable())
		{
			pane.replaceSelection("");
		}
	}
}
