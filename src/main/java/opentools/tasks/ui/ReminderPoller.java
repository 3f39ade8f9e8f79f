/*
 * Background loop that asks the scheduler to check reminders every ten seconds for as long as the
 * scheduler reports it is running.
 */
package opentools.tasks.ui;

class ReminderPoller
  implements Runnable
{
  private final ReminderScheduler scheduler;

  ReminderPoller(ReminderScheduler reminderScheduler)
  {
    this.scheduler = reminderScheduler;
  }

  public void run()
  {
    boolean loop = TaskListPanel.initialized;
    // isRunning is read once per pass, so after setRunning(false) the thread ends only after its
    // current sleep; an interrupt just starts the next pass early.
    while ((loop) || (this.scheduler.isRunning()))
    {
      loop = false;
      this.scheduler.checkReminders();
      try
      {
        Thread.currentThread();
        Thread.sleep(10000L);
      }
      catch (InterruptedException ignored)
      {
        // polling goes on with the next running check
      }
    }
  }
}
