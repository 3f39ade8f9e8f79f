/*
 * Relays each action event from the master auto-fix check box to the panel's toggle handler, which
 * refreshes the dependent boxes.
 */
package opentools.clipboard.options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AutoFixToggleListener implements ActionListener {
    private final AutoFixOptionsPanel panel;

    AutoFixToggleListener(AutoFixOptionsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onAutoFixToggled(e);
    }
}
