/*
 * Undoes the last edit through the undo manager of the event's editable text pane, and is
 * available only while that manager can undo.
 */
package app.editor.actions2;

import java.awt.event.ActionEvent;

import javax.swing.undo.UndoManager;

public class UndoAction extends UndoRedoAction {

  public UndoAction() {
    super("utility-undo");
  }
  
  public void actionPerformed(ActionEvent e) {
    UndoManager undoMan = findUndoManager(e);
    if (undoMan != null && undoMan.canUndo()) {
      try {
        undoMan.undo();
      }
      catch (Exception ex) {
        return;
      }
      finally {
        // updateState sits in finally, so the enabled state is refreshed even when undo throws and
        // the catch returns.
        updateState(e);
      }
      return;
    }
  }

  public boolean isAvailable() {
    UndoManager undoMan = getUndoManager();
    return undoMan != null && undoMan.canUndo();
  }
}
