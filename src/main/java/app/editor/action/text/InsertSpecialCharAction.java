package app.editor.action.text;

import java.awt.event.ActionEvent;

import app.dialog.model.CharacterPicker;
import app.editor.base.TextPaneAction;
import app.html.ExtendedTextPane;

/**
 *	Lets the user pick a symbol and inserts it at the caret.
*/

public class InsertSpecialCharAction extends TextPaneAction
{
	public InsertSpecialCharAction(String name)
	{
		super(name);
	}

	public void actionPerformed(ActionEvent e)
	{
		ExtendedTextPane pane = getTextPane(e);
		if (pane != null && pane.isEditable())
		{
			Character c = CharacterPicker.showDialog(pane);
			if (c != null)
			{
				pane.replaceSelection(c.toString());
			}
		}
	}
}
