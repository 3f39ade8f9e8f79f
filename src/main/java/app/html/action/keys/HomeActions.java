package app.html.action.keys;

import javax.swing.Action;
import javax.swing.text.DefaultEditorKit;

/**
 *	Key actions of the html panes (see KeyAction).
*/

public class HomeActions
{
	public static final Action home = new KeyAction("html-caret-begin-line", DefaultEditorKit.beginLineAction);
	public static final Action shiftHome = new KeyAction("html-selection-begin-line", DefaultEditorKit.selectionBeginLineAction);
}
