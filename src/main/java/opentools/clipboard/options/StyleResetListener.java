/*
 * Action listener that passes every event straight to the owning IssueHighlightPanel's
 * applyColorToPriority method.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StyleResetListener implements ActionListener {

	private final IssueHighlightPanel owner;

	StyleResetListener(IssueHighlightPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		this.owner.applyColorToPriority(e);
	}
}
