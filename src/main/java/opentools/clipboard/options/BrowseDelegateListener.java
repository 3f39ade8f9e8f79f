/*
 * Passes each action event from its source straight to the owning page's browse handler, with no
 * filtering.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseDelegateListener implements ActionListener {
    private final PrimaryPage owner;

    BrowseDelegateListener(PrimaryPage owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onBrowse(e);
    }
}
