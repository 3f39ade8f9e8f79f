package app.html.action.keys;

import javax.swing.Action;
import javax.swing.text.DefaultEditorKit;

/**
 *	Key actions of the html panes (see KeyAction).
*/

public class DeleteActions
{
	public static final Action delete = new KeyAction("html-delete-next", DefaultEditorKit.deleteNextCharAction);
}
