/*
 * Action listener that hands its owning panel and the event to the static
 * RefreshSettingsPanel.invokeAddGroup helper.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IndentOptionListener implements ActionListener{

	private final RefreshSettingsPanel owner;

	IndentOptionListener(RefreshSettingsPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
        RefreshSettingsPanel.invokeAddGroup(this.owner,e);
	}
}
