/*
 * Action listener that passes every event straight to the owning CodeGenerationPanel's
 * onMethodUseSuffixToggled method.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NeverListener implements ActionListener {

	private final CodeGenerationPanel owner;

	NeverListener(CodeGenerationPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		this.owner.onMethodUseSuffixToggled(e);
	}
}
