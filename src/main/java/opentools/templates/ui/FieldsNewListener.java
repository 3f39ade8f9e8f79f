/*
 * Routes a button's action event to the fields panel's onNew handler, passing the event unchanged.
 */
package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FieldsNewListener implements ActionListener {
    private final FieldsPanel panel;

    FieldsNewListener(FieldsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onNew(e);
    }
}
