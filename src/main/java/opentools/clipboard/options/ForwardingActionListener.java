/*
 * Routes each action event through the static PackageListPanel.dispatchAction, passing the owning
 * panel along with the event.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener {
    private final PackageListPanel owner;

    ForwardingActionListener(PackageListPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PackageListPanel.dispatchAction(owner, e);
    }
}
