/*
 * Passes the New button's action events unchanged to the templates page's showNewWizard method.
 */
package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplatesNewListener implements ActionListener {
    private final SmartTemplatesPage page;

    TemplatesNewListener(SmartTemplatesPage page) {
        this.page = page;
    }

    public void actionPerformed(ActionEvent e) {
        page.showNewWizard(e);
    }
}
