/*
 * Renders a boolean cell as a check box, with one shared instance reused for every cell; the box
 * is enabled only when the row's task can be completed.
 */
package opentools.tasks.ui.table;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import app.ui.table.SortSettings;
import opentools.tasks.Task;

public class BooleanCellRenderer extends JCheckBox
  implements TableCellRenderer
{
  protected static final BooleanCellRenderer instance = new BooleanCellRenderer();


  public BooleanCellRenderer()
  {
    setHorizontalAlignment(0);
  }

  public static BooleanCellRenderer getInstance()
  {
    return instance;
  }

  public Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j)
  {
    // Assumes the table model is a SortSettings whose task list is indexed directly by the row.
    Task taskmanager = (Task)((SortSettings)jtable.getModel()).getTasks().get(i);
    setEnabled(taskmanager.canBeCompleted());
    if(flag)
    {
      setForeground(jtable.getSelectionForeground());
      super.setBackground(jtable.getSelectionBackground());
    } else
    {
      setForeground(jtable.getForeground());
      // Unselected rows take a per-task color from TaskColors, and setOpaque lets that color be
      // painted.
      setBackground(TaskColors.backgroundFor(jtable, taskmanager, flag, flag1, i, j));
      setOpaque(true);
    }
    // A null value shows as unchecked.
    setSelected(obj != null && ((Boolean)obj).booleanValue());
    return this;
  }


}
