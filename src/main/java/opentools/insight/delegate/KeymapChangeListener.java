/*
 * Reacts to keymap changes, through the listener that DelegateInsightAction.initOpenTool
 * registers, by refreshing the delegate editor action and its key bindings; it does nothing when
 * that action was never created.
 */
package opentools.insight.delegate;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import opentools.codegen.actions.ActionRefresher;
import opentools.productivity.KeyBindings;

class KeymapChangeListener implements PropertyChangeListener {
  // ----------------------------------------- implements PropertyChangeListener

  public void propertyChange(PropertyChangeEvent evt) {
    KeyBindings keyBindings = KeyBindings.getInstance();
    // Refresh bindings for the editor action
    if (DelegateInsightAction.editorAction != null) {
      ActionRefresher.refresh(DelegateInsightAction.editorAction);
      ActionRefresher.refresh(DelegateInsightAction.editorAction, keyBindings);
    }
  }
}
