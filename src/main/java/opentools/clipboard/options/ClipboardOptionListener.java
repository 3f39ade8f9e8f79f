/*
 * Action listener that hands its owning panel and the event to the static
 * RefreshSettingsPanel.invokeRefreshAllClasses helper.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClipboardOptionListener implements ActionListener{

	private final RefreshSettingsPanel owner;

	ClipboardOptionListener(RefreshSettingsPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
        RefreshSettingsPanel.invokeRefreshAllClasses(this.owner, e);
	}
}
