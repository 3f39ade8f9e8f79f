/*
 * Wraps a bookmark EditorAction for toolbar and key-binding use with the bookmark icon. It always
 * reports itself enabled and visible, and accepts only text file nodes.
 */
package opentools.ui.editor.bookmarks;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;

import opentools.k.b.actions.BrowseClassAction;
import opentools.productivity.icons.Images;

class BookmarkToolbarAction extends BrowseClassAction
{
	public BookmarkToolbarAction(EditorAction anEditorAction)
	{
		super(anEditorAction);
		setNodeCheck(true);
		putValue(SMALL_ICON, Images.bookmark);
	}

	protected boolean isEnabled(NodeViewer viewer)
	{
		return true;
	}

	protected boolean acceptsNode(Node node)
	{
		// A null node also fails instanceof and is rejected.
		if (node instanceof TextFileNode)
		{
			return true;
		}

		return false;
	}

	protected boolean isVisible(NodeViewer viewer)
	{
		return true;
	}
}
