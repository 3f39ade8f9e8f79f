/*
 * Refreshes the shortcuts panel's buttons on every selection change, including adjusting events,
 * because getValueIsAdjusting is not checked.
 */
package opentools.templates.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ShortcutSelectionListener implements ListSelectionListener {
    private final ShortcutsPanel panel;

    ShortcutSelectionListener(ShortcutsPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent event) {
        panel.updateButtons();
    }
}
