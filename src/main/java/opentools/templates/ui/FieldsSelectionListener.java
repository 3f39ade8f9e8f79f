/*
 * Refreshes the fields panel's buttons on every selection change, including adjusting events,
 * because getValueIsAdjusting is not checked.
 */
package opentools.templates.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FieldsSelectionListener implements ListSelectionListener {
    private final FieldsPanel panel;

    FieldsSelectionListener(FieldsPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent event) {
        panel.updateButtons();
    }
}
