/*
 * Check box that serves as the editing component of a CheckBoxCellEditor, filtering its input and
 * reporting back to the editor.
 */
package opentools.tasks.ui.table;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;

class CheckBoxListener extends JCheckBox
{
  private final CheckBoxCellEditor editor;

  CheckBoxListener(CheckBoxCellEditor checkBoxCellEditor)
  {
    editor = checkBoxCellEditor;
  }

  protected void processKeyEvent(KeyEvent keyevent)
  {
    // Only key events with ID 401 reach the check box and schedule the popup; other key events are
    // dropped.
    if (keyevent.getID() == 401)
    {
      super.processKeyEvent(keyevent);
      editor.schedulePopup();
    }
  }

  protected void processMouseEvent(MouseEvent mouseevent)
  {
    if (mouseevent.getID() == 501)
    {
      super.processMouseEvent(mouseevent);
    }
    // A mouse release is never passed on: inside the editor component it schedules the popup, and
    // outside it cancels editing.
    if (mouseevent.getID() == 502)
      if (editor.editorComponent.contains(mouseevent.getPoint()))
        editor.schedulePopup();
      else
        editor.cancelCellEditing();
  }
}
