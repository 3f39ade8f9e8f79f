package opentools.ui.editor.bookmarks;

import com.borland.primetime.actions.ActionGroup;

import java.util.List;

import opentools.insight.ListCompletionAction;
import opentools.productivity.icons.Images;

/**
 *	Action that displays the list completion popup box which lists all the
 *	currently defined bookmarks in the IDE.
 *
 *
 */
class NavigateBookmarkAction extends ListCompletionAction
{
	NavigateBookmarkAction(String key, String context)
	{
		super(key, context);
		window.setStyle(1024);
	}

	/**
	 *	Overriden peer's method that enables this action only when the bookmark
	 *	collection contains at least one bookmark.
	 *
	 *
	 *	@return	true if at least one bookmark is currently set
	 */
	protected boolean isReady()
	{
		// retrieve the list of stored bookmarks
		List list = BookmarkManager.getInstance().getBookmarks();

		boolean enabled = false;

		// The group is rebuilt on every call, so it lists bookmarks added or removed since the
		// last call. An empty list leaves the previous group in place and reports the action as
		// not ready.
		if (!list.isEmpty())
		{
			ActionGroup actionGroup = new ActionGroup();
			actionGroup.setLongText("Navigate to a selected bookmark");
			actionGroup.setSmallIcon(Images.bookmarkList);

			//  add a new action item for each bookmark
			int bookmarksSize = list.size();

			for(int i=0; i < bookmarksSize; i++)
			{
				// Elements must be Bookmark instances, and any other type throws
				// ClassCastException.
				Bookmark bookmark = (Bookmark) list.get(i);
				actionGroup.add(new BookmarkAction(bookmark));
			}

			//  finally we are able to activate the navigate bookmarks action
			setActionGroup(actionGroup);
			enabled = true;
		}
		return enabled;
	}

	/**
	 *	@return	always true
	 */
	protected boolean isPopupSuppressed()
	{
		return true;
	}
}
