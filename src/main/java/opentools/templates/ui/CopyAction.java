/*
 * A menu action labelled "Copy..." with mnemonic C that asks the page's templateChooser to copy a
 * template. It is enabled only while the page's template table has at least one selected row.
 */
package opentools.templates.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

class CopyAction extends UpdateAction {
    private final SmartTemplatesPage page;

    CopyAction(SmartTemplatesPage page) {
        this.page = page;

        putValue("Name", "Copy...");
        putValue("ShortDescription", "Copy...");
        putValue("MnemonicKey", new Integer(KeyEvent.VK_C));
    }

    public void update(Object context) {
        setEnabled(this.page.templateTable.getSelectedRowCount() > 0);
    }

    public void actionPerformed(ActionEvent e) {
        page.templateChooser.copyTemplate();
    }
}
