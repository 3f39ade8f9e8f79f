/*
 * Routes a button's action event to the fields panel's onRemove handler, passing the event
 * unchanged.
 */
package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FieldsRemoveListener implements ActionListener {
    private final FieldsPanel panel;

    FieldsRemoveListener(FieldsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onRemove(e);
    }
}
