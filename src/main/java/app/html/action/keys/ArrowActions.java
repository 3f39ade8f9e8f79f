package app.html.action.keys;

import javax.swing.Action;
import javax.swing.text.DefaultEditorKit;

/**
 *	Key actions of the html panes (see KeyAction).
*/

public class ArrowActions
{
	public static final Action left = new KeyAction("html-caret-backward", DefaultEditorKit.backwardAction);
	public static final Action right = new KeyAction("html-caret-forward", DefaultEditorKit.forwardAction);
	public static final Action shiftLeft = new KeyAction("html-selection-backward", DefaultEditorKit.selectionBackwardAction);
	public static final Action shiftRight = new KeyAction("html-selection-forward", DefaultEditorKit.selectionForwardAction);
}
