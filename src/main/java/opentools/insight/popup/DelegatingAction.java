package opentools.insight.popup;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The action of a drop down button: a click is passed on to the button's click listeners.
 */
class DelegatingAction extends AbstractAction {
    private final DropDownButton button;

    DelegatingAction(DropDownButton button) {
        this.button = button;
    }

    public void actionPerformed(ActionEvent evt) {
        button.notifyListeners(evt);
    }
}
