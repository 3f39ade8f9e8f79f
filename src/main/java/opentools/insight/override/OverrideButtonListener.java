/*
 * OK-button handler: refreshes the owning action, then inserts stubs for the selected list entries
 * through handleSelection.
 */
package opentools.insight.override;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OverrideButtonListener implements ActionListener
{
	private final OverrideAction owner;
	
	OverrideButtonListener(OverrideAction owner)
	{
		this.owner = owner;
	}
	

	public void actionPerformed(ActionEvent e)
	{
		OverrideAction.invokeRefresh(owner);
		owner.handleSelection(0);
	}
}
