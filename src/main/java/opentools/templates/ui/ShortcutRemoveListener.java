/*
 * Passes the Remove button's action events unchanged to the shortcuts panel's onRemoveClicked
 * handler.
 */
package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShortcutRemoveListener implements ActionListener {
    private final ShortcutsPanel panel;

    ShortcutRemoveListener(ShortcutsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onRemoveClicked(e);
    }
}
