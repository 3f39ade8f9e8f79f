/*
 * Passes the code toggle's action events unchanged to the options panel's onCodeToggled handler.
 */
package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsCodeToggleListener implements ActionListener {
    private final OptionsPanel panel;

    OptionsCodeToggleListener(OptionsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onCodeToggled(e);
    }
}
