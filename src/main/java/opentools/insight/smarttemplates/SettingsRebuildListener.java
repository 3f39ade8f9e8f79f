/*
 * Forwards every action event to SmartTemplateAction.refreshList for its owner; the event itself
 * is ignored and no other state is held.
 */
package opentools.insight.smarttemplates;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsRebuildListener implements ActionListener {
	private final SmartTemplateAction owner;

	SettingsRebuildListener(SmartTemplateAction smarttemplateaction) {
		owner = smarttemplateaction;
	}

	public void actionPerformed(ActionEvent actionevent) {
		SmartTemplateAction.refreshList(owner);
	}
}
