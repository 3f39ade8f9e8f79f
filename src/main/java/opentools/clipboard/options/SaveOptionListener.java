/*
 * Action listener that hands its owning panel and the event to the static
 * RefreshSettingsPanel.invokeRefreshSelectedRow helper.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveOptionListener implements ActionListener{

	private final RefreshSettingsPanel owner;

	SaveOptionListener(RefreshSettingsPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
        RefreshSettingsPanel.invokeRefreshSelectedRow(this.owner, e);
	}
}
