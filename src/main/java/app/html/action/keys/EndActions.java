package app.html.action.keys;

import javax.swing.Action;
import javax.swing.text.DefaultEditorKit;

/**
 *	Key actions of the html panes (see KeyAction).
*/

public class EndActions
{
	public static final Action end = new KeyAction("html-caret-end-line", DefaultEditorKit.endLineAction);
	public static final Action shiftEnd = new KeyAction("html-selection-end-line", DefaultEditorKit.selectionEndLineAction);
}
