/*
 * Re-registers each non-null template binding held in SmartTemplateAction (expand, expand last, on
 * the fly, in place) with ActionRefresher against the current KeyBindings. Each binding is
 * unregistered first, then registered again with true as the third argument. Null bindings are
 * skipped, so bindings that were never created are left alone.
 */
package opentools.insight.smarttemplates;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import opentools.codegen.actions.ActionRefresher;
import opentools.productivity.KeyBindings;

class TemplateKeyRebindListener implements PropertyChangeListener {
	public void propertyChange(PropertyChangeEvent propertychangeevent) {
		// Fetched once, so all four registrations use the same KeyBindings instance.
		KeyBindings keybindings = KeyBindings.getInstance();
		if (SmartTemplateAction.expandBinding != null) {
			ActionRefresher.unregister(SmartTemplateAction.expandBinding);
			ActionRefresher.register(
					SmartTemplateAction.expandBinding, keybindings, true);
		}
		if (SmartTemplateAction.expandLastBinding != null) {
			ActionRefresher.unregister(SmartTemplateAction.expandLastBinding);
			ActionRefresher.register(
					SmartTemplateAction.expandLastBinding, keybindings,
					true);
		}
		if (SmartTemplateAction.onTheFlyBinding != null) {
			ActionRefresher.unregister(SmartTemplateAction.onTheFlyBinding);
			ActionRefresher.register(
					SmartTemplateAction.onTheFlyBinding, keybindings, true);
		}
		if (SmartTemplateAction.inPlaceBinding != null) {
			ActionRefresher.unregister(SmartTemplateAction.inPlaceBinding);
			ActionRefresher.register(
					SmartTemplateAction.inPlaceBinding, keybindings, true);
		}
	}
}
