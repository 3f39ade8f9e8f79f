/*
 * Listens for EditorManager's "keymap" property changes and, for every bookmark toolbar item that
 * exists, unregisters it from ActionRefresher and registers it again with the current KeyBindings
 * instance.
 */
package opentools.ui.editor.bookmarks;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import opentools.codegen.actions.ActionRefresher;
import opentools.productivity.KeyBindings;

class KeymapChangeListener implements PropertyChangeListener
{
	public void propertyChange(PropertyChangeEvent event)
	{
		KeyBindings bindings = KeyBindings.getInstance();

		if (BookmarkOpenTool.toggleActionItem != null)
		{
			// For each item, unregister is called before register. The null checks cover the case
			// where BookmarkOpenTool's static block left the items unset because the feature was
			// disabled.
			ActionRefresher.unregister(BookmarkOpenTool.toggleActionItem);
			ActionRefresher.register(BookmarkOpenTool.toggleActionItem, bindings);
		}

		if (BookmarkOpenTool.navigateActionItem != null)
		{
			ActionRefresher.unregister(BookmarkOpenTool.navigateActionItem);
			ActionRefresher.register(BookmarkOpenTool.navigateActionItem, bindings);
		}

		if (BookmarkOpenTool.gotoActionItems != null)
		{
			for (int i = 0; i < BookmarkOpenTool.gotoActionItems.length; i++)
			{
				BookmarkToolbarAction action = BookmarkOpenTool.gotoActionItems[i];
				ActionRefresher.unregister(action);
				ActionRefresher.register(action, bindings);
			}
		}

		if (BookmarkOpenTool.setActionItems != null)
		{
			for (int i = 0; i < BookmarkOpenTool.setActionItems.length; i++)
			{
				BookmarkToolbarAction action = BookmarkOpenTool.setActionItems[i];
				ActionRefresher.unregister(action);
				ActionRefresher.register(action, bindings);
			}
		}
	}
}
