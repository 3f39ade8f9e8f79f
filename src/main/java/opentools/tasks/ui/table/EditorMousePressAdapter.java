/*
 * Hands every mouse press to its TaskTablePanel's showPopupMenu; other mouse events are ignored.
 */
package opentools.tasks.ui.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditorMousePressAdapter extends MouseAdapter
{
  private final TaskTablePanel panel;
  
  EditorMousePressAdapter (TaskTablePanel panel)
  {
    this.panel = panel;
  }
  
  public void mousePressed (MouseEvent evt)
  {
    panel.showPopupMenu (evt);
  }
  
}
