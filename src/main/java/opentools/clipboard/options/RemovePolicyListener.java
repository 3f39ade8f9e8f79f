/*
 * Action listener that passes every event straight to the owning AutoImportPolicyPanel's onRemove
 * method.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemovePolicyListener implements ActionListener {

	private final AutoImportPolicyPanel owner;

	RemovePolicyListener(AutoImportPolicyPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		this.owner.onRemove(e);
	}
}
