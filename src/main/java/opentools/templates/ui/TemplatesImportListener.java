/*
 * Passes the Import button's action events unchanged to the templates page's onImport handler.
 */
package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplatesImportListener implements ActionListener {
    private final SmartTemplatesPage page;

    TemplatesImportListener(SmartTemplatesPage page) {
        this.page = page;
    }

    public void actionPerformed(ActionEvent e) {
        page.onImport(e);
    }
}
