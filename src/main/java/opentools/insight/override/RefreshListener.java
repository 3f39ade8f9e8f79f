/*
 * Refresh-button handler that calls the owning action's refresh.
 */
package opentools.insight.override;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener
{
	private final OverrideAction owner;
	
	RefreshListener(OverrideAction owner)
	{
		this.owner = owner;
	}
	

	public void actionPerformed(ActionEvent e)
	{
		OverrideAction.triggerRefresh(owner);
	}
}
