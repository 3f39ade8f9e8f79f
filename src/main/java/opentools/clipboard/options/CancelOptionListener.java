/*
 * Action listener that hands its owning panel and the event to the static
 * RefreshSettingsPanel.invokeRemoveGroup helper.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelOptionListener implements ActionListener{

	private final RefreshSettingsPanel owner;

	CancelOptionListener(RefreshSettingsPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
        RefreshSettingsPanel.invokeRemoveGroup(this.owner, e);
	}
}
