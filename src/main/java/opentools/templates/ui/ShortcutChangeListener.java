/*
 * Passes the Change button's action events unchanged to the shortcuts panel's onChangeClicked
 * handler.
 */
package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShortcutChangeListener implements ActionListener {
    private final ShortcutsPanel panel;

    ShortcutChangeListener(ShortcutsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onChangeClicked(e);
    }
}
