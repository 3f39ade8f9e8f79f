/*
 * Selects the reminder's task in the task list table and focuses it, or shows a warning dialog
 * when the task cannot be found there.
 */
package opentools.tasks.ui;

import com.borland.primetime.ide.Browser;

import javax.swing.JOptionPane;

import opentools.tasks.Task;

class TaskRevealer
  implements Runnable
{
  private final ReminderDialog host;
  private final TaskListPanel view;

  TaskRevealer(ReminderDialog dialog, TaskListPanel taskListPanel)
  {
    this.host = dialog;
    this.view = taskListPanel;
  }

  public void run()
  {
    Task task = null;
    // A key holding a task uses that task if the table contains it. A key without one is matched
    // in the table by description and URL.
    if (this.host.reminder.getTask() != null)
    {
      if (this.view.getTaskTable().containsTask(this.host.reminder.getTask()))
        task = this.host.reminder.getTask();
      if (TaskListPanel.initialized)
        task = this.view.getTaskTable().findTask(this.host.reminder.getDescription(), this.host.reminder.getUrl());
    }
    else
    {
      task = this.view.getTaskTable().findTask(this.host.reminder.getDescription(), this.host.reminder.getUrl());
    }
    if (task != null)
    {
      this.view.getTaskTable().selectTask(task);
      this.view.getBrowser().requestFocus();
      this.view.getTaskTable().requestDefaultFocus();
      if (!TaskListPanel.initialized)
        return;
    }
    JOptionPane.showMessageDialog(Browser.getActiveBrowser(), "This task is not visible in the Task List\nprobably due to filter restrictions or\nis has been removed.", "Productivity!", 2);
  }
}
