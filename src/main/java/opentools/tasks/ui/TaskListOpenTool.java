/*
 * Registers the task list with the IDE. When the Task.List action is enabled in the productivity
 * registry, the static block creates the view action and its group, and initOpenTool adds the
 * action to the view panes menu and listens for new browsers. The keymap listener and the default
 * key binding are registered in every case. Panels are found per browser through
 * taskListsByBrowser.
 */
package opentools.tasks.ui;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserStateAction;
import com.borland.primetime.ide.MessageCategory;

import java.util.HashMap;

import javax.swing.KeyStroke;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.KeyBindings;
import opentools.productivity.ProductivityActions;
import opentools.tasks.ui.icons.Images;

public class TaskListOpenTool
{
  public static final String TASK_LIST_ID = "Task.List";
  public static BrowserStateAction viewAction = null;
  protected static final MessageCategory category;
  public static final String TASK_LIST_NAME = "Task.List";
  public static ActionGroup actionGroup = null;
  /**
   * getTaskList returns null for any browser that has no entry in this map.
   */
  protected static final HashMap taskListsByBrowser = new HashMap();

  public static TaskListPanel getTaskList(Browser browser)
  {
    return (TaskListPanel)taskListsByBrowser.get(browser);
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion)
  {
    if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig("Task.List", ReadOnlyConfig.secondLabel)))
    {
      JBuilderMenu.GROUP_ViewIdePanes.add(viewAction);
      Browser.addStaticBrowserListener(new TaskBrowserListener());
    }
    EditorManager.addPropertyChangeListener("keymap", new KeymapChangeListener());
    KeyBindings.getInstance().addBinding("Task.List", KeyStroke.getKeyStroke(76, 10));
  }

  /**
   * Class initialisation runs before initOpenTool, so viewAction is already set, or left null,
   * when it is added to the menu; category is created either way.
   */
  static
  {
    if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig("Task.List", ReadOnlyConfig.secondLabel)))
    {
      viewAction = new TaskListAction();
      actionGroup = new ActionGroup("Task.List");
      actionGroup.add(viewAction);
    }
    category = new TaskMessageCategory("Task List", "Shows the list of tasks", Images.TASK_LIST);
  }
}
