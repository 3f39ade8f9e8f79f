/*
 * Shows the reminder dialog for one task key in the panel's browser; the scheduler posts it with
 * invokeLater so the dialog is built on the event thread.
 */
package opentools.tasks.ui;

class ReminderNotifier
  implements Runnable
{
  private final ReminderScheduler scheduler;
  private final TaskKey reminder;

  ReminderNotifier(ReminderScheduler reminderScheduler, TaskKey taskKey)
  {
    this.scheduler = reminderScheduler;
    this.reminder = taskKey;
  }

  public void run()
  {
    ReminderDialog.showReminder(this.scheduler.view.getBrowser(), this.reminder);
  }
}
