/*
 * Action listener that passes every event straight to the owning CodeGenerationPanel's
 * onUsePrefixToggled method.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlwaysListener implements ActionListener {

	private final CodeGenerationPanel owner;

	AlwaysListener(CodeGenerationPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		this.owner.onUsePrefixToggled(e);
	}
}
