// Stand-in for the JBuilder OpenTools API (com.borland.primetime.actions.DelegateHandler), written from the plug-in's calls.
package com.borland.primetime.actions;

import javax.swing.Action;

/** A component that carries out a global (delegate) action its own way while it has the focus. */
public interface DelegateHandler {
    Action getAction(DelegateAction delegate);
}
