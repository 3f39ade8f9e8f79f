/*
 * Reacts to the task list panel entering or leaving a displayed component hierarchy. On entry it
 * queues a refresh on the Swing event thread, and on exit it may empty the task model.
 */
package opentools.tasks.ui;

import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

class AncestorHandler
  implements AncestorListener
{
  private final TaskListPanel view;

  AncestorHandler(TaskListPanel taskListPanel)
  {
    this.view = taskListPanel;
  }

  static TaskListPanel getView(AncestorHandler handler)
  {
    return handler.view;
  }

  public void ancestorAdded(AncestorEvent event)
  {
    SwingUtilities.invokeLater(new AncestorRefreshTask(this));
  }

  public void ancestorMoved(AncestorEvent event)
  {
  }

  public void ancestorRemoved(AncestorEvent event)
  {
    // The model is left full while reminders are enabled. Otherwise it is cleared, and the next
    // ancestorAdded reloads it through AncestorRefreshTask.
    if (!this.view.isRemindersEnabled())
      this.view.taskModel.clear();
  }
}
