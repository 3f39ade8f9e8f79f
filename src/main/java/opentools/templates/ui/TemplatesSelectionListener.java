/*
 * Refreshes the templates page's buttons on every selection change, including adjusting events,
 * because getValueIsAdjusting is not checked.
 */
package opentools.templates.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TemplatesSelectionListener implements ListSelectionListener {
    private final SmartTemplatesPage page;

    TemplatesSelectionListener(SmartTemplatesPage page) {
        this.page = page;
    }

    public void valueChanged(ListSelectionEvent event) {
        page.updateButtons();
    }
}
