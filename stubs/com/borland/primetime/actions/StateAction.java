// Stand-in for the JBuilder OpenTools API (com.borland.primetime.actions.StateAction), written from the plug-in's calls.
package com.borland.primetime.actions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/** An on/off action (a check box menu item or toggle button); performing it flips its state. */
public class StateAction extends UpdateAction {

    private boolean state;

    public StateAction() {
    }

    public StateAction(String shortText) {
        super(shortText);
    }

    public StateAction(String shortText, char mnemonic) {
        super(shortText, mnemonic);
    }

    public StateAction(String shortText, char mnemonic, String longText) {
        super(shortText, mnemonic, longText);
    }

    public StateAction(String shortText, char mnemonic, String longText, Icon smallIcon) {
        super(shortText, mnemonic, longText, smallIcon);
    }

    public boolean getState(Object source) {
        return state;
    }

    public void setState(Object source, boolean state) {
        this.state = state;
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e == null ? null : e.getSource();
        setState(source, !getState(source));
    }
}
