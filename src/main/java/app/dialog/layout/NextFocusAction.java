package app.dialog.layout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Moves the focus to the next tag editor.
 */
class NextFocusAction extends AbstractAction {
    private final CardPanel panel;

    NextFocusAction(CardPanel panel) {
        super("Next Tag");
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.focusNextElement();
    }
}
