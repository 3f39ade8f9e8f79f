/*
 * Passes the selection control's action events unchanged to the templates page's
 * onSelectionChanged handler.
 */
package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplatesSelectionActionListener implements ActionListener {
    private final SmartTemplatesPage page;

    TemplatesSelectionActionListener(SmartTemplatesPage page) {
        this.page = page;
    }

    public void actionPerformed(ActionEvent e) {
        page.onSelectionChanged(e);
    }
}
