/*
 * Forwards each action event from the control it is attached to into the owning page's add
 * handler, unchanged.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddDelegateListener implements ActionListener {
    private final PrimaryPage owner;

    AddDelegateListener(PrimaryPage owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onAdd(e);
    }
}
