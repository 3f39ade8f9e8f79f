/*
 * On mouse release, schedules the PriorityCellEditor's popup when the point lies inside its editor
 * component, and cancels editing otherwise.
 */
package opentools.tasks.ui.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PriorityMouseListener extends MouseAdapter
{
  private final PriorityCellEditor editor;

  PriorityMouseListener(PriorityCellEditor cellEditor)
  {
    editor = cellEditor;
  }

  public void mouseReleased(MouseEvent e)
  {
    if (editor.editorComponent.contains(e.getPoint())) 
    {
      editor.schedulePopup();
    } 
    else 
    {
      editor.cancelCellEditing();
    }
  }
}
