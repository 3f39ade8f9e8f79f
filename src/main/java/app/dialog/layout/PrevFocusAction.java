package app.dialog.layout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Moves the focus to the previous tag editor.
 */
class PrevFocusAction extends AbstractAction {
    private final CardPanel panel;

    PrevFocusAction(CardPanel panel) {
        super("Previous Tag");
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.focusPreviousElement();
    }
}
