/*
 * Refreshes the owning SmartTemplateAction's view through the static refreshView hook, then runs
 * the owner's template action; the order is fixed on each event.
 */
package opentools.insight.smarttemplates;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshAndRedrawListener implements ActionListener {
	private final SmartTemplateAction owner;

	RefreshAndRedrawListener(SmartTemplateAction smarttemplateaction) {
		owner = smarttemplateaction;
	}

	public void actionPerformed(ActionEvent actionevent) {
		SmartTemplateAction.refreshView(owner);
		owner.runTemplateAction();
	}
}
