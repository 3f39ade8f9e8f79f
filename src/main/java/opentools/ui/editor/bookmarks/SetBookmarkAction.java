/*
 * Editor action that sets numbered bookmark n at the caret of the target editor through
 * BookmarkManager. BookmarkOpenTool makes one for each digit and binds Ctrl+Shift+digit to it.
 */
package opentools.ui.editor.bookmarks;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

public class SetBookmarkAction extends EditorAction
{
	public static final String SET_ACTION_ID = "Persistent.Bookmarks.Set";

	protected int bookmarkNumber;

	public SetBookmarkAction(int number)
	{
		super(getSetActionId(number));

		String key= getSetActionId(number);
		this.bookmarkNumber= number;
		putValue("com.jproductivity.opentools.ActionID", key);
		putValue(SHORT_DESCRIPTION, key);
		putValue("ActionGroup", "Bookmarks");	    
		putValue(LONG_DESCRIPTION, "Set a numbered bookmark");
	}

	public void actionPerformed(ActionEvent event)
	{
		EditorPane pane= getEditorTarget(event);
		BookmarkManager.getInstance().addNumberedBookmarkAtCaret(pane, bookmarkNumber);
	}

	/**
	 * For example, 7 yields "Persistent.Bookmarks.Set-7", the key the binding and the constructor
	 * both use.
	 */
	public static String getSetActionId(int number)
	{
		return SET_ACTION_ID + "-" + Integer.toString(number);
	}	
}
