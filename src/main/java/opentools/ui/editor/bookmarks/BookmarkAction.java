/*
 * Builds a Swing action from one Bookmark. It fills the action's descriptions and icon from the
 * bookmark's description, file and project URLs and number. Running the action opens the bookmark
 * through the shared BookmarkManager.
 */
package opentools.ui.editor.bookmarks;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class BookmarkAction extends AbstractAction
{
	protected Bookmark bookmark;

	public BookmarkAction(Bookmark b)
	{
		this.bookmark = b;
		this
				.putValue(
						Action.SHORT_DESCRIPTION,
						this.bookmark.getDescription() != null ? this.bookmark
								.getDescription()
								: "<No description>");
		// Takes the text after the last backslash or slash of the project URL, so C:\work\demo.jpx
		// gives demo.jpx. With neither separator, bspos is -1 and only the file URL is shown.
		int bspos = Math.max(this.bookmark.getProjectUrl().lastIndexOf('\\'),
				this.bookmark.getProjectUrl().lastIndexOf('/'));
		String curDir = null;
		if (bspos != -1)
			curDir = this.bookmark.getProjectUrl().substring(bspos + 1,
					this.bookmark.getProjectUrl().length());
		this
				.putValue(
						Action.LONG_DESCRIPTION,
						(curDir != null) ? (this.bookmark.getFileUrl() + " - " + curDir)
								: this.bookmark.getFileUrl());
		this.putValue(Action.SMALL_ICON, BookmarkManager
				.getIconForNumber(this.bookmark.getBookmarkNumber()));
	}

	public void actionPerformed(ActionEvent event)
	{
		BookmarkManager.getInstance().openBookmark(this.bookmark);
	}
}
