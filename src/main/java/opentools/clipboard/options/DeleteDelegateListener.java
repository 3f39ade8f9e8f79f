/*
 * Sends each action event from its source to the owning page's delete handler, unchanged.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteDelegateListener implements ActionListener {
    private final PrimaryPage owner;

    DeleteDelegateListener(PrimaryPage owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onDelete(e);
    }
}
