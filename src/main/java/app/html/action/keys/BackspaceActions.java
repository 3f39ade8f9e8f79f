package app.html.action.keys;

import javax.swing.Action;
import javax.swing.text.DefaultEditorKit;

/**
 *	Key actions of the html panes (see KeyAction).
*/

public class BackspaceActions
{
	public static final Action backspace = new KeyAction("html-delete-previous", DefaultEditorKit.deletePrevCharAction);
}
