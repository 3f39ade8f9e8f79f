/*
 * Reapplies the current key bindings to the code assistant's bindable action whenever the editor
 * keymap changes, and does nothing when that action is disabled.
 */
package opentools.insight.assistant;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import opentools.codegen.actions.ActionRefresher;
import opentools.productivity.KeyBindings;

class CodeAssistantKeymapListener implements PropertyChangeListener {

	public void propertyChange(PropertyChangeEvent evt) {
		KeyBindings keyBindings = KeyBindings.getInstance();

		// refresh our actions.
		if (CodeAssistantAction.assistBindable != null) ActionRefresher.refresh(CodeAssistantAction.assistBindable, keyBindings, true);
	}

}
