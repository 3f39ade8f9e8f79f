/*
 * On each action event, calls SmartTemplateAction.refreshPopup for the owner, then passes index 0
 * to the owner's handleSelection, in that order.
 */
package opentools.insight.smarttemplates;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetCachedStateListener implements ActionListener {
	private final SmartTemplateAction owner;

	ResetCachedStateListener(SmartTemplateAction smarttemplateaction) {
		owner = smarttemplateaction;
	}

	public void actionPerformed(ActionEvent actionevent) {
		SmartTemplateAction.refreshPopup(owner);
		owner.handleSelection(0);
	}
}
