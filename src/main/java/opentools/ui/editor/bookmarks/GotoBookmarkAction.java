/*
 * Editor action that jumps to numbered bookmark n through BookmarkManager. BookmarkOpenTool
 * creates one instance for each digit from 0 to 9.
 */
package opentools.ui.editor.bookmarks;

import com.borland.primetime.editor.EditorAction;

import java.awt.event.ActionEvent;

public class GotoBookmarkAction extends EditorAction
{
	public static final String GOTO_ACTION_ID = "Persistent.Bookmarks.Goto";

	protected int bookmarkNumber;

	public GotoBookmarkAction(int number)
	{
		super(getGotoActionId(number));
		String key= getGotoActionId(number);
		this.bookmarkNumber= number;
		putValue("com.jproductivity.opentools.ActionID", key);
		putValue(SHORT_DESCRIPTION, key);
		putValue("ActionGroup","Bookmarks");	    
		putValue(LONG_DESCRIPTION,"Goto a numbered bookmark");
		putValue(SMALL_ICON,BookmarkManager.getIconForNumber(bookmarkNumber));
	}
	
	public void actionPerformed(ActionEvent event)
	{
		BookmarkManager.getInstance().gotoNumberedBookmark(bookmarkNumber);
	}

	/**
	 * Builds the id for one number; for example, 4 gives "Persistent.Bookmarks.Goto-4".
	 * BookmarkOpenTool binds Ctrl+digit to this same id, so the two must stay in step.
	 */
	public static String getGotoActionId(int number)
	{
		return GOTO_ACTION_ID + "-" + Integer.toString(number);
	}
}
