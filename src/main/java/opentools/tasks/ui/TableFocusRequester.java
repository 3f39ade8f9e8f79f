/*
 * Gives keyboard focus back to the navigator's task table; TaskNavigator posts it after navigating
 * when the table had focus.
 */
package opentools.tasks.ui;

class TableFocusRequester
  implements Runnable
{
  private final TaskNavigator navigator;

  TableFocusRequester(TaskNavigator taskNavigator)
  {
    this.navigator = taskNavigator;
  }

  public void run()
  {
    TaskNavigator.getTable(this.navigator).requestFocus();
  }
}
