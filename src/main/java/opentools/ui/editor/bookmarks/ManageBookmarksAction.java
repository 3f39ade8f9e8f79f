/*
 * Opens the bookmark manager dialog. The no-argument form serves the Edit menu; the gutter popup
 * passes an editor and a zero-based line so the bookmark on that line can be preselected.
 */
package opentools.ui.editor.bookmarks;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;

class ManageBookmarksAction extends UpdateAction
{
	protected EditorPane editorPane = null;
	protected int bookmarkNumber = -1;

	/**
	 * bookmarkNumber holds the zero-based line given by BookmarkLineMarkFactory; -1 means no line.
	 */
	public ManageBookmarksAction(EditorPane editorPane, int bookmarkNumber)
	{
		this();

		this.editorPane = editorPane;
		this.bookmarkNumber = bookmarkNumber;
	}
	
	public ManageBookmarksAction()
	{
		putValue(SHORT_DESCRIPTION, "Manage Bookmarks...");
		putValue(LONG_DESCRIPTION, "Shows the Manage Bookmarks dialog which allows managing bookmarks list");
		putValue("Mnemonic", "M");
	}

	public void actionPerformed(ActionEvent e)
	{
		Bookmark selected = null;

		// A preselection needs both an editor and a line. Otherwise selected stays null and the
		// dialog opens with nothing selected.
		if ((editorPane != null) && (bookmarkNumber != -1))
		{
			selected = BookmarkManager.getInstance().getBookmarkOnLine(editorPane, bookmarkNumber);
		}

		BookmarkManagerDialog.showDialog(Browser.getActiveBrowser(), selected);
	}

	/**
	 * The enabled state follows the registry's thirdLabel entry for the navigate id.
	 */
	public void update(Object source)
	{
		setEnabled(ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig("Persistent.Bookmarks.Navigate", ReadOnlyConfig.thirdLabel)));
	}
}
