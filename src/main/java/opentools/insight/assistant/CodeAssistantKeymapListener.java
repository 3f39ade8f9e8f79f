package opentools.insight.assistant;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import opentools.common.keymap.ActionRefresher;
import opentools.productivity.KeyBindings;

class CodeAssistantKeymapListener implements PropertyChangeListener {

	public void propertyChange(PropertyChangeEvent evt) {
		KeyBindings keyBindings = KeyBindings.getInstance();

		// refresh our actions.
		if (CodeAssistantAction.assistBindable != null) ActionRefresher.refresh(CodeAssistantAction.assistBindable, keyBindings, true);
	}

}
