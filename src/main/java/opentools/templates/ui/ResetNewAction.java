/*
 * A menu action labelled "Reset New" with mnemonic N that calls the page templateChooser's
 * mergeTemplates. Its update method is empty, so this action never changes its own enabled state.
 */
package opentools.templates.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

class ResetNewAction extends UpdateAction {
    private final SmartTemplatesPage page;

    ResetNewAction(SmartTemplatesPage page) {
        this.page = page;

        putValue("Name", "Reset New");
        putValue("ShortDescription", "Reset All New");
        putValue("MnemonicKey", new Integer(KeyEvent.VK_N));
    }

    public void update(Object object) {
    }

    public void actionPerformed(ActionEvent e) {
        page.templateChooser.mergeTemplates();
    }
}
