/*
 * Action listener that calls editGroup on the owning RefreshSettingsPanel with each event it
 * receives.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetOptionListener implements ActionListener{

	private final RefreshSettingsPanel owner;

	ResetOptionListener(RefreshSettingsPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
        this.owner.editGroup(e);
	}
}
