/*
 * Passes the scope control's action events unchanged to the templates page's onScopeChanged
 * handler.
 */
package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplatesScopeListener implements ActionListener {
    private final SmartTemplatesPage page;

    TemplatesScopeListener(SmartTemplatesPage page) {
        this.page = page;
    }

    public void actionPerformed(ActionEvent e) {
        page.onScopeChanged(e);
    }
}
