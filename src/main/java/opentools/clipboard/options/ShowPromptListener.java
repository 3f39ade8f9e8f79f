/*
 * Action listener that passes every event straight to the owning CodeGenerationPanel's
 * onUseSuffixToggled method.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowPromptListener implements ActionListener {

	private final CodeGenerationPanel owner;

	ShowPromptListener(CodeGenerationPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		this.owner.onUseSuffixToggled(e);
	}
}
