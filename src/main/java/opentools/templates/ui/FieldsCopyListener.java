/*
 * Routes a button's action event to the fields panel's onCopy handler, passing the event
 * unchanged.
 */
package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FieldsCopyListener implements ActionListener {
    private final FieldsPanel panel;

    FieldsCopyListener(FieldsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onCopy(e);
    }
}
