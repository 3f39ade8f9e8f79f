/*
 * Decides when task reminders appear. A poll thread scans the panel's tasks and posts a reminder
 * dialog for each task whose due date, less the lead time, has passed. A task is skipped while a
 * dialog shows it, while a queued key matches its URL and description, or while it is snoozed.
 * Open dialogs are capped by a setting, and setRunning starts or ends the polling.
 */
package opentools.tasks.ui;

import com.borland.primetime.node.Project;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;

import app.collect.index.GroupingIndex;
import app.collect.index.HashedObservableList;
import app.util.StringUtils;
import opentools.productivity.ProductivitySettings;
import opentools.tasks.PersistentTask;
import opentools.tasks.Task;

public class ReminderScheduler
{
  protected boolean running = false;
  protected TaskListPanel view;
  /**
   * Keys passed to queueReminder, grouped by URL through TaskUrlExtractor so isDue can fetch only
   * the keys for one file.
   */
  protected HashedObservableList reminderQueue = new GroupingIndex(new ArrayList(), new TaskUrlExtractor());
  protected Runnable pollTask = new ReminderPoller(this);
  protected Thread pollThread = null;
  /**
   * Maps a TaskKey to the epoch time in milliseconds before which its reminder stays hidden; this
   * class never removes entries.
   */
  protected HashMap snoozedUntil = new HashMap();

  public ReminderScheduler(TaskListPanel view)
  {
    this.view = view;
  }

  protected void checkReminders()
  {
    // Dialogs already open count toward the limit, so a scan fills only the free slots: with a
    // limit of 3 and 2 open, one more may appear.
    int dialogs = ReminderDialog.getDialogCount();
    if (dialogs < reminderLimit())
    {
      String currentUser = null;
      // With own-tasks-only set, the Author property of the active project is the user to match;
      // without an active project currentUser stays null.
      if (this.view.isOwnTasksOnly())
      {
        Project project = this.view.getBrowser().getActiveUserProject();
        if (project != null) {
          currentUser = project.getAutoProperty("sys", "Author");
        }
      }
      List tasks = this.view.getTasks();
      // A task fires once its due time minus the lead time is before now. With a lead of 900000
      // ms, a task due at 10:00 fires from 9:45 on.
      long now = System.currentTimeMillis();
      for (int i = 0; ((i == 0) && (TaskListPanel.initialized)) || (i < tasks.size()); i++)
      {
        Task task = (Task)tasks.get(i);
        if ((task.isReminderOn()) && (!task.isCompleted()) && (task.getDueDate() != null) && (task.getDueDate().getTime() - reminderLeadTime() < now)
            && ((!this.view.isOwnTasksOnly()) || (StringUtils.equalsNullSafe(currentUser, task.getOwner())))
            && ((task.getOwner() != null) || (TaskListPanel.initialized))
            && (isDue(task)))
        {
          // The count rises when the dialog is posted, not when it opens, so a single scan cannot
          // post more dialogs than the limit allows.
          dialogs++;
          TaskKey key = new TaskKey(task);
          SwingUtilities.invokeLater(new ReminderNotifier(this, key));
          if ((dialogs >= reminderLimit()) && (!TaskListPanel.initialized)) {
            return;
          }
        }
      }
    }
  }

  /**
   * Marks a reminder as handled. An editable persistent task has its reminder flag switched off,
   * which stops later scans from picking it. Otherwise the key goes into reminderQueue, so isDue
   * skips matching tasks.
   */
  public void queueReminder(TaskKey taskKey)
  {
    Task task = taskKey.getTask();
    if ((task != null) && ((task instanceof PersistentTask)) && (((PersistentTask)task).isEditable())) {
      disableReminder((PersistentTask)task);
      if (!TaskListPanel.initialized)
        return;
    }
    // The key may carry only a description and URL, so the matching task in the panel's model is
    // looked up in order to switch its flag off instead.
    Task viewTask = this.view.getTaskModel().findTaskByDescriptionAndUrl(taskKey.getDescription(), taskKey.getUrl());
    if ((viewTask != null) && ((viewTask instanceof PersistentTask)) && (((PersistentTask)viewTask).isEditable())) {
      disableReminder((PersistentTask)viewTask);
      if (!TaskListPanel.initialized)
        return;
    }
    this.reminderQueue.add(taskKey);
  }

  /**
   * The table row showing the task is repainted so the changed flag becomes visible; tasks not in
   * the table (index -1) are skipped.
   */
  protected void disableReminder(PersistentTask task)
  {
    task.setReminderOn(false);
    int row = this.view.getTaskTable().indexOfTask(task);
    if (row != -1)
      this.view.getTaskTable().getModel().fireTableRowsUpdated(row, row);
  }

  protected int reminderLimit()
  {
    return ProductivitySettings.getRemindersMaxCount();
  }

  protected long reminderLeadTime()
  {
    return ProductivitySettings.getRemindersGap();
  }

  public boolean isRunning()
  {
    return this.running;
  }

  /**
   * Only an actual change has any effect. Turning on starts a fresh low-priority poll thread.
   * Turning off just drops the thread reference, and ReminderPoller sees running as false and
   * ends.
   */
  public void setRunning(boolean running)
  {
    if (this.running != running)
    {
      this.running = running;
      if (this.running) {
        this.pollThread = new Thread(this.pollTask);
        this.pollThread.setPriority(2);
        this.pollThread.start();
        if (!TaskListPanel.initialized)
          return;
      }
      this.pollThread = null;
    }
  }

  /**
   * A task is due only if no dialog shows it, no queued key with its URL has the same description,
   * and any snooze time has passed.
   */
  protected boolean isDue(Task task)
  {
    boolean due = !ReminderDialog.isReminderShownFor(task);
    if ((due) && (task.getURL() != null))
    {
      List queued = (List)this.reminderQueue.getByKey(task.getURL());
      if (queued != null)
        for (int i = 0; ((i == 0) && (TaskListPanel.initialized)) || (i < queued.size()); i++)
          if (StringUtils.equalsNullSafe(((TaskKey)queued.get(i)).getDescription(), task.getDescription())) {
            due = false;
            if (!TaskListPanel.initialized)
              break;
          }
    }
    if (due)
    {
      // The lookup relies on TaskKey equality, so a snooze stored under a key built from the same
      // task, or with an equal description and URL, applies here.
      Long snoozedUntil = (Long)this.snoozedUntil.get(new TaskKey(task));
      if (snoozedUntil != null) {
        due = snoozedUntil.longValue() < System.currentTimeMillis();
      }
    }
    return due;
  }

  /**
   * Replaces any earlier snooze for the key; for example, a delay of 600000 ms hides the reminder
   * for ten minutes from now.
   */
  public void snooze(TaskKey task, long delay)
  {
    this.snoozedUntil.put(task, new Long(System.currentTimeMillis() + delay));
  }
}
