/*
 * Action listener that ignores the event itself and asks the owning BrowseClassCellEditor to run
 * browseClass.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyPolicyListener implements ActionListener {

	private final BrowseClassCellEditor owner;

	ApplyPolicyListener(BrowseClassCellEditor owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		this.owner.browseClass();
	}
}
