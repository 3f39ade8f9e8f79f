/*
 * Routes a button's action event to the fields panel's onEdit handler, passing the event
 * unchanged.
 */
package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FieldsEditListener implements ActionListener {
    private final FieldsPanel panel;

    FieldsEditListener(FieldsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onEdit(e);
    }
}
