/*
 * Re-registers every smart-selection binding with the current key bindings whenever the editor
 * keymap changes, so that the actions keep their keystrokes.
 */
package opentools.ui.editor.selection;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import opentools.codegen.actions.ActionRefresher;
import opentools.productivity.KeyBindings;

class KeymapChangeListener implements PropertyChangeListener
{
	public void propertyChange(PropertyChangeEvent aInEvent)
	{
		
		// Fetched once and shared by all six re-registrations.
		KeyBindings lKeyBindings = KeyBindings.getInstance();
		
		// A binding is null when smart selection was disabled as SmartSelectionTool loaded, so it
		// is skipped here.
		if (SmartSelectionTool.expandBinding != null)
		{
			// Unregistering before registering keeps each binding from being registered twice.
			ActionRefresher.unregister(SmartSelectionTool.expandBinding);
			ActionRefresher.register(SmartSelectionTool.expandBinding, lKeyBindings);
		}
		if (SmartSelectionTool.narrowBinding != null)
		{
			ActionRefresher.unregister(SmartSelectionTool.narrowBinding);
			ActionRefresher.register(SmartSelectionTool.narrowBinding, lKeyBindings);
		}
		
		if (SmartSelectionTool.blockBinding != null)
		{
			ActionRefresher.unregister(SmartSelectionTool.blockBinding);
			ActionRefresher.register(SmartSelectionTool.blockBinding, lKeyBindings);
		}
		if (SmartSelectionTool.statementBinding != null)
		{
			ActionRefresher.unregister(SmartSelectionTool.statementBinding);
			ActionRefresher.register(SmartSelectionTool.statementBinding, lKeyBindings);
		}
		if (SmartSelectionTool.methodBinding != null)
		{
			ActionRefresher.unregister(SmartSelectionTool.methodBinding);
			ActionRefresher.register(SmartSelectionTool.methodBinding, lKeyBindings);
		}
		if (SmartSelectionTool.classBinding != null)
		{
			ActionRefresher.unregister(SmartSelectionTool.classBinding);
			ActionRefresher.register(SmartSelectionTool.classBinding, lKeyBindings);
		}

	}

}
