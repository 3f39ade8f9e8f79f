/*
 * Shows or hides the table column for the owner action's options, holding the flag so the change
 * can run later as a Runnable.
 */
package opentools.tasks.ui;

class VisibilityUpdate
  implements Runnable
{
  private final ShowOptionViewAction owner;
  private final boolean visible;

  VisibilityUpdate(ShowOptionViewAction showOptionViewAction, boolean visible)
  {
    this.owner = showOptionViewAction;
    this.visible = visible;
  }

  public void run()
  {
    this.owner.taskView.getTaskTable().setColumnVisible(this.owner.options, this.visible);
  }
}
