// Stand-in for the JBuilder OpenTools API (com.borland.primetime.actions.DelegateAction), written from the plug-in's calls.
package com.borland.primetime.actions;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * A global action (Copy, Delete...) that hands its work to the {@link DelegateHandler} around the
 * focused component; it is enabled only while such a handler offers an action for it.
 */
public class DelegateAction extends UpdateAction {

    public DelegateAction(String shortText, char mnemonic, String longText) {
        super(shortText, mnemonic, longText);
    }

    /** The action of the first delegate handler found from the focus owner upwards, or null. */
    public Action findDelegate() {
        Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        for (; c != null; c = c.getParent()) {
            if (c instanceof DelegateHandler) {
                Action action = ((DelegateHandler) c).getAction(this);
                if (action != null) {
                    return action;
                }
            }
        }
        return null;
    }

    public void update(Object source) {
        Action delegate = findDelegate();
        if (delegate instanceof UpdateableAction) {
            ((UpdateableAction) delegate).update(source);
        }
        setEnabled(delegate != null && delegate.isEnabled());
    }

    public void actionPerformed(ActionEvent e) {
        Action delegate = findDelegate();
        if (delegate != null) {
            delegate.actionPerformed(e);
        }
    }
}
