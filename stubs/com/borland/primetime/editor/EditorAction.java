// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.EditorAction), written from the plug-in's calls.
package com.borland.primetime.editor;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * An action on an editor: its target is the EditorPane the event came from, else the focused one.
 */
public abstract class EditorAction extends TextAction {

    private static EditorPane lastFocused;

    public EditorAction(String name) {
        super(name);
    }

    static void setLastFocused(EditorPane pane) {
        lastFocused = pane;
    }

    /** The editor that has the focus, or the one that had it last. */
    public static EditorPane getFocusedEditor() {
        Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        if (c instanceof EditorPane) {
            return (EditorPane) c;
        }
        if (c != null) {
            Component p = SwingUtilities.getAncestorOfClass(EditorPane.class, c);
            if (p != null) {
                return (EditorPane) p;
            }
        }
        return lastFocused;
    }

    public EditorPane getEditorTarget(ActionEvent e) {
        if (e != null && e.getSource() instanceof EditorPane) {
            return (EditorPane) e.getSource();
        }
        JTextComponent c = getTextComponent(e);
        if (c instanceof EditorPane) {
            return (EditorPane) c;
        }
        return getFocusedEditor();
    }
}
