/*
 * Action listener that passes every event straight to the owning IssueHighlightPanel's
 * showColorDialog method.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StyleActionListener  implements ActionListener {

	private final IssueHighlightPanel owner;

	StyleActionListener(IssueHighlightPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		this.owner.showColorDialog(e);
	}
}
