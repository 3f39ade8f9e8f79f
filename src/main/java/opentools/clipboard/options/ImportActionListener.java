/*
 * Action listener that passes every event straight to the owning ClassHighlightPanel's
 * onEnableToggled method.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportActionListener implements ActionListener {

	private final ClassHighlightPanel owner;

	ImportActionListener(ClassHighlightPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		this.owner.onEnableToggled(e);
	}
}
