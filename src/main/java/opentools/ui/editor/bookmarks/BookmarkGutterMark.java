/*
 * Shows a Bookmark as an icon in a FoldGutter. The icon is chosen from the bookmark's number, the
 * tooltip is its description, and the mark applies only to editors showing the bookmark's own file
 * and project. Bookmark reads its zero-based line back from this mark as getMarkLine() minus one.
 */
package opentools.ui.editor.bookmarks;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.viewer.NodeViewMap;

import java.awt.event.MouseEvent;

import opentools.ui.gutter.FoldGutter;
import opentools.ui.gutter.GutterIconMark;

public class BookmarkGutterMark extends GutterIconMark
{
	protected Bookmark bookmark = null;

	public BookmarkGutterMark(Bookmark bookmark)
	{
		super(null);

		this.bookmark = bookmark;

		// The icon is set once here, so calling setBookmarkNumber on the bookmark later does not
		// change the mark's icon.
		setIcon(BookmarkManager.getIconForNumber(this.bookmark.getBookmarkNumber()));
	}

	public boolean isActive()
	{
		return false;
	}

	public boolean isApplicable(FoldGutter gutter)
	{
		boolean equal = false;
		FileNode fn = NodeViewMap.getNode(gutter.getEditor());

		// Both URL strings must match exactly. A bookmark whose project URL is null never matches,
		// because equals(null) returns false.
		if ((fn.getUrl().toString().equals(bookmark.getFileUrl())) &&
		    (fn.getProject().getUrl().toString().equals(bookmark.getProjectUrl())))
		{
			equal = true;
		}
		return equal;
	}

	public Bookmark getBookmark()
	{
		return bookmark;
	}

	public String getTooltipText()
	{
		return bookmark.getDescription();
	}

	public int getDisplayPriority()
	{
		return 300;
	}

	public EditorDocument getDocument()
	{
		return super.getDocument();
	}

	public boolean handleMouse(MouseEvent e)
	{
		return false;
	}
}
