/*
 * Removes the bookmark on one editor line. The action is enabled only if a bookmark was there when
 * it was built. When run, it looks the bookmark up again and does nothing if none is found.
 */
package opentools.ui.editor.bookmarks;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class RemoveBookmarkAction extends AbstractAction
{
	protected EditorPane pane = null;
	protected int line = -1;

	public RemoveBookmarkAction(EditorPane ep, int lineNo)
	{
		this.pane = ep;
		this.line = lineNo;
		this.putValue(Action.SHORT_DESCRIPTION, "Remove Bookmark");
		this.putValue(Action.LONG_DESCRIPTION, "Remove current bookmark");
		Bookmark b = BookmarkManager.getInstance().getBookmarkOnLine(
				this.pane, this.line);
		this.setEnabled(b != null);
	}

	public void actionPerformed(ActionEvent event)
	{
		Bookmark b = BookmarkManager.getInstance().getBookmarkOnLine(
				this.pane, this.line);
		if (b != null)
		{
			BookmarkManager.getInstance().removeBookmark(b);
		}

	}
}
