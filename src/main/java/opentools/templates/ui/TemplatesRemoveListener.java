/*
 * Passes the Remove button's action events unchanged to the templates page's onRemove handler.
 */
package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplatesRemoveListener implements ActionListener {
    private final SmartTemplatesPage page;

    TemplatesRemoveListener(SmartTemplatesPage page) {
        this.page = page;
    }

    public void actionPerformed(ActionEvent e) {
        page.onRemove(e);
    }
}
