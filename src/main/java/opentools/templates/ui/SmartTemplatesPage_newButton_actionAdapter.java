package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** "New..." on the Smart.Templates page: adds a template through the template dialog. */
class SmartTemplatesPage_newButton_actionAdapter implements ActionListener {
    private final SmartTemplatesPage page;

    SmartTemplatesPage_newButton_actionAdapter(SmartTemplatesPage page) {
        this.page = page;
    }

    public void actionPerformed(ActionEvent e) {
        page.templateChooser.addTemplate();
    }
}
