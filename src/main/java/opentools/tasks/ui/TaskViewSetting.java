/*
 * One saved layout of the task table, stored as text in a global property. activate parses that
 * text into a TaskTableView and applies it to the owner panel, hiding the folder tree and clearing
 * the user filter. passivate captures the table's current state and writes it back as text. apply
 * records this setting's name in a property shared by all settings.
 */
package opentools.tasks.ui;

import com.borland.jb.util.VetoException;
import com.borland.primetime.properties.GlobalProperty;

import opentools.tasks.ui.table.TaskFilter;
import opentools.tasks.ui.table.TaskTableView;

public class TaskViewSetting
{
  /**
   * Shared by all settings; apply writes the chosen name here and writes nothing while it is null.
   */
  protected static GlobalProperty defaultProperty;
  protected TaskListPanel owner;
  protected GlobalProperty property;
  protected String name = null;

  public static GlobalProperty getDefaultProperty()
  {
    return defaultProperty;
  }

  protected TaskFilter createTable(Object value)
  {
    return null;
  }

  public String getName()
  {
    return this.name;
  }

  public static void setDefaultProperty(GlobalProperty newDefaultProperty)
  {
    defaultProperty = newDefaultProperty;
  }

  public void apply()
  {
    if (defaultProperty != null)
      defaultProperty.setValue(this.name);
  }

  public void activate()
    throws VetoException
  {
    try
    {
      TaskTableView view = new TaskTableView();
      view.read(this.property.getValue());
      this.owner.getTaskTable().applyView(view);
      if (this.owner.isFolderTreeVisible())
      {
        // Focus is moved to the table before the tree is hidden, so it does not stay on a
        // component that disappears.
        if (this.owner.getFolderTree().getTreeComponent().hasFocus())
          this.owner.getTaskTable().getTable().requestFocus();
        this.owner.setFolderTreeVisible(false);
      }
      // The user filter is cleared before the counts are refreshed, so the counts reflect the
      // unfiltered view.
      this.owner.getTableModel().setUserFilter((TaskFilter)null);
      this.owner.refreshCounts();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new VetoException("Unable to activate task view");
    }
  }

  public void deactivate()
  {
  }

  public void passivate()
    throws VetoException
  {
    try
    {
      // The reverse of activate: the table's state is saved into a view, serialised into a buffer
      // and stored as the property value that activate later reads.
      TaskTableView view = new TaskTableView();
      this.owner.getTaskTable().saveView(view);
      StringBuffer buffer = new StringBuffer();
      view.write(buffer);
      this.property.setValue(buffer.toString());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new VetoException("Unable to passivate task view");
    }
  }

  public TaskViewSetting(TaskListPanel owner, GlobalProperty property, String name)
  {
    this.owner = owner;
    this.property = property;
    this.name = name;
  }
}
