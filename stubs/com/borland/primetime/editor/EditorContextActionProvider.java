// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.EditorContextActionProvider), written from the plug-in's calls.
package com.borland.primetime.editor;

import javax.swing.Action;

/** Gives an action (or group) for the editor's context menu. */
public interface EditorContextActionProvider {

    Action getContextAction(EditorPane editor);

    int getPriority();
}
