package opentools.codegen.actions;

import com.borland.primetime.editor.EditorManager;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

import opentools.productivity.KeyBindings;

/**
 * Re-applies the Productivity! key bindings of an action to the current keymap
 * (editor actions) or to its accelerator (menu actions) when the keymap changes.
 */
public class ActionRefresher {
    public static final String ACTION_ID = "com.jproductivity.opentools.ActionID";

    public static String getActionId(Action action) {
        Object id = action.getValue(ACTION_ID);
        if (id == null) {
            id = action.getValue(Action.NAME);
        }
        return id == null ? null : id.toString();
    }

    /** Removes every key stroke of the current keymap that runs the action. */
    public static void unregister(Action action) {
        if (action == null) {
            return;
        }
        Keymap keymap = EditorManager.getKeymap();
        if (keymap != null) {
            KeyStroke[] strokes = keymap.getKeyStrokesForAction(action);
            for (int i = 0; strokes != null && i < strokes.length; i++) {
                keymap.removeKeyStrokeBinding(strokes[i]);
            }
        }
        action.putValue(Action.ACCELERATOR_KEY, null);
    }

    /** Binds the action's key strokes of the current keymap scheme. */
    public static void register(Action action, KeyBindings bindings, boolean editorAction) {
        if (action == null || bindings == null) {
            return;
        }
        String id = getActionId(action);
        if (id == null) {
            return;
        }
        KeyStroke[] strokes = bindings.getKeyStrokes(EditorManager.getKeymapName(), id);
        if (strokes == null || strokes.length == 0) {
            return;
        }
        action.putValue(Action.ACCELERATOR_KEY, strokes[0]);
        Keymap keymap = EditorManager.getKeymap();
        if (editorAction && keymap != null) {
            for (int i = 0; i < strokes.length; i++) {
                keymap.addActionForKeyStroke(strokes[i], action);
            }
        }
    }

    public static void register(Action action, KeyBindings bindings) {
        register(action, bindings, true);
    }

    public static void refresh(Action action) {
        unregister(action);
    }

    public static void refresh(Action action, KeyBindings bindings, boolean editorAction) {
        unregister(action);
        register(action, bindings, editorAction);
    }

    public static void refresh(Action action, KeyBindings bindings) {
        refresh(action, bindings, true);
    }

    public static void clearBindings(Action action) {
        unregister(action);
    }

    public static void clearKeyStrokes(Action action) {
        unregister(action);
    }

    public static void updateBindings(Action action, KeyBindings bindings, boolean editorAction) {
        refresh(action, bindings, editorAction);
    }

    public static void updateBindings(Action action, KeyBindings bindings) {
        refresh(action, bindings, true);
    }

    public static void applyBindings(Action action, KeyBindings bindings, boolean editorAction) {
        register(action, bindings, editorAction);
    }

    public static void applyKeyStrokes(Action action, KeyBindings bindings) {
        register(action, bindings, true);
    }
}
