/*
 * Keeps the task table in step with an observed task collection: removals, single or bulk, remove
 * the same tasks from the table, while additions are ignored here.
 */
package opentools.tasks.ui;

import java.util.Collection;

import app.collect.index.ModificationListener;
import opentools.tasks.Task;

class TaskCollectionListener
  implements ModificationListener
{
  private final TaskListPanel view;

  TaskCollectionListener(TaskListPanel taskListPanel)
  {
    this.view = taskListPanel;
  }

  public void onAdd(Object element, Object source)
  {
  }

  public void onRemove(Object element, Object source)
  {
    this.view.taskTable.removeTask((Task)element);
  }

  public void onAddAll(Collection elements, Object source)
  {
  }

  public void onRemoveAll(Collection elements, Object source)
  {
    this.view.taskTable.removeTasks(elements);
  }
}
