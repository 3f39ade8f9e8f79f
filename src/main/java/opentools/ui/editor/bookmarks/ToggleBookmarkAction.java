/*
 * Editor action that toggles an unnumbered bookmark at the caret of the target editor through
 * BookmarkManager. BookmarkOpenTool wraps it in a toolbar item and binds Ctrl+Shift+B to its id.
 */
package opentools.ui.editor.bookmarks;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

public class ToggleBookmarkAction extends EditorAction
{
	public static final String TOGGLE_ACTION_ID = "Persistent.Bookmarks.Toggle";

	public ToggleBookmarkAction()
	{
		super(TOGGLE_ACTION_ID);
		putValue("com.jproductivity.opentools.ActionID", TOGGLE_ACTION_ID);
		putValue(SHORT_DESCRIPTION, TOGGLE_ACTION_ID);
		putValue("ActionGroup", "Bookmarks");	    
		putValue(LONG_DESCRIPTION, "Toggle unnumbered bookmark");
	}

	public void actionPerformed(ActionEvent event)
	{
		EditorPane pane= getEditorTarget(event);
		BookmarkManager.getInstance().toggleBookmarkAtCaret(pane);
	}
}
