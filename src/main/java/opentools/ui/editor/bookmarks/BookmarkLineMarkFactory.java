/*
 * Builds the action group a FoldGutter offers for a line. It holds a "Set Bookmark" submenu of ten
 * numbered toggles, an unnumbered toggle, a remove entry and a manage entry, and each one targets
 * that line converted to zero-based.
 */
package opentools.ui.editor.bookmarks;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.LineMark;

import javax.swing.Action;

import opentools.ui.gutter.FoldGutter;
import opentools.ui.gutter.MarkProvider;

public class BookmarkLineMarkFactory implements MarkProvider
{
	protected BookmarkLineMarkFactory()
	{
	}

	public Action createAction(FoldGutter gutter, int lineNumber, LineMark[] marks)
	{
		ActionGroup group = new ActionGroup();

		ActionGroup setActionGroup = new ActionGroup();

		setActionGroup.setShortText("Set Bookmark");
		setActionGroup.setLongText("Set a numbered bookmark");
		setActionGroup.setPopup(true);

		for (int i = 0; i < 10; i++)
		{
			ToggleNumberedBookmarkAction action = new ToggleNumberedBookmarkAction(gutter.getEditor(), lineNumber - 1, i);
			// The accelerator is copied from BookmarkOpenTool's matching toolbar item, so the menu
			// shows the same keys as the global binding for bookmark i.
			action.putValue("Accelerator", BookmarkOpenTool.setActionItems[i].getValue("Accelerator"));
			setActionGroup.add(action);
		}

		group.add(setActionGroup);

		ToggleBookmarkAction2 action = new ToggleBookmarkAction2(gutter.getEditor(), lineNumber - 1);
		action.putValue("Accelerator", BookmarkOpenTool.toggleActionItem.getValue("Accelerator"));
		group.add(action);

		group.add(new RemoveBookmarkAction(gutter.getEditor(), lineNumber - 1));

		// The zero-based line goes into ManageBookmarksAction's bookmarkNumber slot, which it
		// later passes to getBookmarkOnLine.
		group.add(new ManageBookmarksAction(gutter.getEditor(), lineNumber - 1));

		return group;
	}

	public int getPriority()
	{
		return 300;
	}
}
