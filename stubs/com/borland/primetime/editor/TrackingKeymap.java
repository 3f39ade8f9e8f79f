// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.TrackingKeymap), written from the plug-in's calls.
package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**
 * A key map that hands out its actions wrapped in TrackingActions, which remember the last action run by a key.
 */
public class TrackingKeymap extends DefaultKeymap {

    private static Action lastAction;

    public TrackingKeymap(String name, Keymap parent) {
        super(name, parent);
    }

    /** An action run through a tracking key map; getAction gives the bound action. */
    public static class TrackingAction extends AbstractAction {

        protected Action action;

        public TrackingAction(Action action) {
            super((String) action.getValue(Action.NAME));
            this.action = action;
        }

        public Action getAction() {
            return action;
        }

        public boolean isEnabled() {
            return action.isEnabled();
        }

        public void actionPerformed(ActionEvent e) {
            lastAction = action;
            action.actionPerformed(e);
        }
    }

    public static Action getLastAction() {
        return lastAction;
    }

    public Action getAction(KeyStroke key) {
        Action a = super.getAction(key);
        if (a == null || a instanceof TrackingAction) {
            return a;
        }
        return new TrackingAction(a);
    }
}
