package app.editor.action.text;

import java.awt.event.ActionEvent;

import app.editor.base.TextPaneAction;
import app.html.ExtendedTextPane;

/**
 *	Cuts the selection of the html pane, with its styles.
*/

public class CutAction extends TextPaneAction
{
	public CutAction(String name)
	{
		super(name);
	}

	public void actionPerformed(ActionEvent e)
	{
		ExtendedTextPane pane = getTextPane(e);
		if (pane != null)
		{
			pane.cut();
		}
	}
}
