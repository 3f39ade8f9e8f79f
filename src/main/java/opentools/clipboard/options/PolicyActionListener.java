/*
 * Action listener that passes every event straight to the owning ClassListPanel's onAddClick
 * method.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PolicyActionListener implements ActionListener {

	private final ClassListPanel owner;

	PolicyActionListener(ClassListPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		this.owner.onAddClick(e);
	}
}
