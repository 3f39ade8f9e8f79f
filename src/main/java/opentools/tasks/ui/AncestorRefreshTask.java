/*
 * Runs on the event thread after the panel is shown: it picks a current view if none is set yet,
 * then reloads the tasks.
 */
package opentools.tasks.ui;

import opentools.productivity.ProductivitySettings;

class AncestorRefreshTask
  implements Runnable
{
  private final AncestorHandler listener;

  AncestorRefreshTask(AncestorHandler handler)
  {
    this.listener = handler;
  }

  public void run()
  {
    if (AncestorHandler.getView(this.listener).currentView == null)
    {
      // The name saved in the CURRENT_VIEW setting is looked up in viewMap; a missing or unknown
      // name falls back to defaultView.
      TaskViewSetting viewSetting = (TaskViewSetting)AncestorHandler.getView(this.listener).viewMap.get(ProductivitySettings.CURRENT_VIEW.getValue());

      if (viewSetting == null)
        viewSetting = AncestorHandler.getView(this.listener).defaultView;
      AncestorHandler.getView(this.listener).setCurrentView(viewSetting);
    }
    AncestorHandler.getView(this.listener).reloadTasks();
  }
}
