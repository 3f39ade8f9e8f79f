/*
 * Wizard-button handler, attached only in method mode: refreshes the owning action, then opens the
 * method wizard dialog through onActivate.
 */
package opentools.insight.override;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WizardButtonListener implements ActionListener
{
	private final OverrideAction owner;

	WizardButtonListener(OverrideAction owner)
	{
		this.owner = owner;
	}
	
	
	public void actionPerformed(ActionEvent e)
	{
		OverrideAction.requestRefresh(owner);
		owner.onActivate();
	}
}
