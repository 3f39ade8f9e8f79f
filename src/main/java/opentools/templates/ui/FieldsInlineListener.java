/*
 * Routes a button's action event to the fields panel's onInline handler, passing the event
 * unchanged.
 */
package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FieldsInlineListener implements ActionListener {
    private final FieldsPanel panel;

    FieldsInlineListener(FieldsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onInline(e);
    }
}
