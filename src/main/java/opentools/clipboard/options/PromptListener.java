/*
 * Action listener that passes every event straight to the owning CodeGenerationPanel's
 * onMethodUsePrefixToggled method.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PromptListener implements ActionListener {

	private final CodeGenerationPanel owner;

	PromptListener(CodeGenerationPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		this.owner.onMethodUsePrefixToggled(e);
	}
}
