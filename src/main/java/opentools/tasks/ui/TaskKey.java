/*
 * Identifies a task for reminders. A GeneralTask of kind 4 is held directly; any other task is
 * reduced to its description and URL, copied when the key is made.
 */
package opentools.tasks.ui;

import app.util.StringUtils;
import opentools.tasks.GeneralTask;
import opentools.tasks.Task;

public class TaskKey
{
  protected Task task = null;
  protected String description = null;
  protected String url = null;

  public TaskKey(Task task)
  {
    if ((task instanceof GeneralTask) && (task.getKind() == 4))
    {
      this.task = task;
      if (!TaskListPanel.initialized)
        return;
    }
    this.description = task.getDescription();
    this.url = task.getURL();
  }

  /**
   * Two keys that both hold a task compare those tasks. If either holds none, descriptions and
   * URLs are compared instead, and the getters read these from the task when one is held.
   */
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof TaskKey))
      return false;
    TaskKey rhs = (TaskKey)o;
    if ((this.task == null) || (rhs.getTask() == null))
    {
      return (StringUtils.equalsNullSafe(getDescription(), rhs.getDescription())) && (StringUtils.equalsNullSafe(getUrl(), rhs.getUrl()));
    }

    return this.task.equals(rhs.getTask());
  }

  public Task getTask() {
    return this.task;
  }

  public String getDescription()
  {
    if (this.task != null) {
      return this.task.getDescription();
    }
    return this.description;
  }

  public String getUrl() {
    if (this.task != null) {
      return this.task.getURL();
    }
    return this.url;
  }

  /**
   * For a key without a task, the hash is the sum of the URL and description hashes, and a null
   * part adds zero.
   */
  public int hashCode()
  {
    if (this.task != null) {
      return this.task.hashCode();
    }
    int hashCode = 0;
    if (this.url != null) {
      hashCode += this.url.hashCode();
    }
    if (this.description != null) hashCode += this.description.hashCode();
    return hashCode;
  }
}
