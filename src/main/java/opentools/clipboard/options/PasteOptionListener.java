/*
 * Action listener that hands its owning panel and the event to the static
 * RefreshSettingsPanel.invokeRefreshSelectedClasses helper.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasteOptionListener implements ActionListener{

	private final RefreshSettingsPanel owner;

	PasteOptionListener(RefreshSettingsPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
        RefreshSettingsPanel.invokeRefreshSelectedClasses(this.owner, e);
	}
}
