/*
 * Creates, at class load, a toolbar group with undo then redo, each labelled, given an icon and
 * bound to a shortcut.
 */
package app.editor.actions;

import com.borland.primetime.actions.ActionGroup;

import javax.swing.KeyStroke;

import app.editor.action.ActionUtils;
import app.editor.action.ActionItem;
import app.editor.actions2.RedoAction;
import app.editor.actions2.UndoAction;
import app.editor.icons.ToolbarIcons;

public class UndoRedoActions {
    public static ActionGroup actions;
    public static RedoAction redoAction;
    public static UndoAction undoAction;
    public static final KeyStroke undoKey;
    public static final KeyStroke redoKey;

    static {
        actions = new ActionGroup();
        redoAction = new RedoAction();
        undoAction = new UndoAction();
        // Key code 90 is KeyEvent's Z; modifier 2 is Control, and 3 adds Shift, so undo is Ctrl+Z
        // and redo is Ctrl+Shift+Z.
        undoKey = KeyStroke.getKeyStroke(90, 2);
        redoKey = KeyStroke.getKeyStroke(90, 3);
        // Undo is added first although redo is built first; the add order, not the construction
        // order, decides the group's order.
        actions.add(new ActionItem(undoAction));
        ActionUtils.configure(undoAction, "Undo", ToolbarIcons.Undo, undoKey);
        actions.add(new ActionItem(redoAction));
        ActionUtils.configure(redoAction, "Redo", ToolbarIcons.Redo, redoKey);
    }
}
