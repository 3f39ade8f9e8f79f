/*
 * Forwards each action event unchanged to the owning AutoImportPolicyPanel's onAdd handler.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddPolicyListener implements ActionListener {

	private final AutoImportPolicyPanel owner;

	AddPolicyListener(AutoImportPolicyPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		this.owner.onAdd(e);
	}
}
