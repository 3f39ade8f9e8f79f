/*
 * Action listener that hands its owning panel and the event to the static
 * RefreshSettingsPanel.invokeRefreshProjectClasses helper.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormatOptionListener implements ActionListener{

	private final RefreshSettingsPanel owner;

	FormatOptionListener(RefreshSettingsPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
        RefreshSettingsPanel.invokeRefreshProjectClasses(this.owner, e);
	}
}
