/*
 * List selection listener that forwards every selection change event to the owning
 * AutoImportPolicyPanel's onSelectionChanged method.
 */
package opentools.clipboard.options;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PolicySelectionListener implements ListSelectionListener {

	private final AutoImportPolicyPanel owner;

	PolicySelectionListener(AutoImportPolicyPanel owner) {
		this.owner = owner;
	}

	public void valueChanged(ListSelectionEvent e) {
		this.owner.onSelectionChanged(e);
	}
}
