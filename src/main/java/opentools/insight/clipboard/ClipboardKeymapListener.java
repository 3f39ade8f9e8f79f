/*
 * On each keymap property change, clears the clipboard action's key bindings and applies them
 * again from KeyBindings so that they match the new keymap.
 */
package opentools.insight.clipboard;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import opentools.productivity.KeyBindings;

class ClipboardKeymapListener implements PropertyChangeListener
{
	public void propertyChange(PropertyChangeEvent e)
	{
		KeyBindings keyBinder = KeyBindings.getInstance();
		
		// When the action was never registered, instance is null and nothing is rebound.
		if (ClipboardAction.instance != null)
		{
			opentools.codegen.actions.ActionRefresher.clearBindings(ClipboardAction.bindableAction);
			// Re-apply the key bindings.
			opentools.codegen.actions.ActionRefresher.applyBindings(ClipboardAction.bindableAction, keyBinder, true);
		}
	}
}
