/*
 * Action listener that passes every event straight to the owning IssueHighlightPanel's
 * onStyleChanged method.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StyleSaveListener implements ActionListener {

	private final IssueHighlightPanel owner;

	StyleSaveListener(IssueHighlightPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		this.owner.onStyleChanged(e);
	}
}
