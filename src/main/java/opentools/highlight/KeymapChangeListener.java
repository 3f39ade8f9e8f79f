/*
 * Listens for keymap changes and reapplies the key strokes of ReferenceHighlighting's bindable
 * action from the current KeyBindings.
 */
package opentools.highlight;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import opentools.codegen.actions.ActionRefresher;
import opentools.productivity.KeyBindings;

class KeymapChangeListener implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent event) {
        KeyBindings keyBindings = KeyBindings.getInstance();
        // The bindable action is null if the highlight group was disabled when
        // ReferenceHighlighting loaded, and then there is nothing to rebind.
        if (ReferenceHighlighting.bindableAction != null) {
            // Rebind the action's key strokes against the new keymap
            ActionRefresher.clearKeyStrokes(ReferenceHighlighting.bindableAction);
            ActionRefresher.applyKeyStrokes(ReferenceHighlighting.bindableAction,keyBindings);
        }
    }
}
