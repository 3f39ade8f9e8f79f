package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** "Edit..." on the Smart.Templates page: edits the selected template. */
class SmartTemplatesPage_editButton_actionAdapter implements ActionListener {
    private final SmartTemplatesPage page;

    SmartTemplatesPage_editButton_actionAdapter(SmartTemplatesPage page) {
        this.page = page;
    }

    public void actionPerformed(ActionEvent e) {
        page.onEdit(e);
    }
}
