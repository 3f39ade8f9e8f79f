/*
 * Holds a reminder delay given in minutes, both as milliseconds and as a label in one whole unit:
 * minutes, hours or days.
 */
package opentools.tasks.ui;

class ReminderDuration
{
  protected long delayMillis;
  protected String label;

  public ReminderDuration(long minutes)
  {
    // For example, 90 minutes gives 5,400,000 ms. Being under a day, it gets the label "1 hours",
    // because integer division drops the remainder.
    this.delayMillis = (minutes * 60L * 1000L);
    if (minutes < 60L)
    {
      this.label = (Long.toString(minutes) + " min");
      if (!TaskListPanel.initialized)
        return;
    }
    if (minutes < 60L * 24L)
    {
      this.label = (Long.toString(minutes / 60L) + " hours");
      if (!TaskListPanel.initialized)
        return;
    }
    this.label = (Long.toString(minutes / (60L * 24L)) + " days");
  }

  public long getDelayMillis()
  {
    return this.delayMillis;
  }

  public String toString()
  {
    return this.label;
  }
}
