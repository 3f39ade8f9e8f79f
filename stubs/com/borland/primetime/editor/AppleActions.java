// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.AppleActions), written from the plug-in's calls.
package com.borland.primetime.editor;

import javax.swing.Action;

/** The actions the Macintosh editor key maps bind (the standard text actions and the editor's own). */
public class AppleActions {

    public static Action[] getActions() {
        return EditorManager.getStandardActions();
    }
}
