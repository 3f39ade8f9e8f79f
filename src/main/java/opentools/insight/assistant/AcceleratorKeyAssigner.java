/*
 * Gives each added Action that has no accelerator the next keystroke from
 * NumberedShortcutList.KEY_STROKES, advancing the selectedIndex counter held in the shared
 * shortcut list. Removals are ignored, so the counter only grows.
 */
package opentools.insight.assistant;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.Action;

import app.collect.index.ModificationListener;

/**
 * Assigns numbered accelerator keys to actions as they are added.
 */
class AcceleratorKeyAssigner implements ModificationListener {
    private final NumberedShortcutList keys;

    /**
     * Constructs a new modification listener for the actions.
     *
     * @param   keys  shortcut keys for the actions
     */
    AcceleratorKeyAssigner(NumberedShortcutList keys) {
        this.keys = keys;
    }

    public void onAdd(Object item, Object index) {
        if (item instanceof Action) {
            Action action = (Action) item;
            Object key = action.getValue(Action.ACCELERATOR_KEY);

            // An action that already has an accelerator keeps it and uses up no keystroke. Once
            // selectedIndex reaches the table length, later actions get none: with three
            // keystrokes, a fourth keyless action stays unassigned.
            if ((key == null) &&
                (keys.selectedIndex < NumberedShortcutList.KEY_STROKES.length)) {
                action.putValue(Action.ACCELERATOR_KEY,
                    NumberedShortcutList.KEY_STROKES[keys.selectedIndex++]);
            }
        }
    }

    /**
     * Each item goes through onAdd in iteration order.
     */
    public void onAddAll(Collection toAdd, Object index) {
        for (Iterator addedItems = toAdd.iterator(); addedItems.hasNext();) {
            onAdd(addedItems.next(), index);
        }
    }

    public void onRemove(Object item, Object index) {
    }

    public void onRemoveAll(Collection toRemove, Object index) {
    }
}
