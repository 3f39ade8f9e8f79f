/*
 * Relays each action event from its source to the owning group panel's group action handler,
 * unchanged.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GroupDelegateListener implements ActionListener {
    private final GroupOptionsPanel owner;

    GroupDelegateListener(GroupOptionsPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onGroupAction(e);
    }
}
