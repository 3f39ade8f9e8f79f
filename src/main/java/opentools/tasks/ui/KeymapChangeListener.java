/*
 * When the editor keymap property changes, refreshes the task list view action against the current
 * key bindings so its displayed shortcut follows the new keymap.
 */
package opentools.tasks.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import opentools.codegen.actions.ActionRefresher;
import opentools.productivity.KeyBindings;

class KeymapChangeListener
  implements PropertyChangeListener
{
  public void propertyChange(PropertyChangeEvent evt)
  {
    KeyBindings keyBindings = KeyBindings.getInstance();
    // viewAction stays null when the Task.List action is not enabled in the registry, so there is
    // then nothing to refresh.
    if (TaskListOpenTool.viewAction != null)
      ActionRefresher.refresh(TaskListOpenTool.viewAction, keyBindings, false);
  }
}
