// Stand-in for the JBuilder OpenTools API (com.borland.primetime.actions.UpdateableAction), written from the plug-in's calls.
package com.borland.primetime.actions;

import javax.swing.Action;

/** An action that brings its enabled state (and text, icon...) up to date for a source before it is shown. */
public interface UpdateableAction extends Action {
    void update(Object source);
}
