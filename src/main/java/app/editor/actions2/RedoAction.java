/*
 * Redoes the last undone edit through the undo manager of the event's editable text pane, and is
 * available only while that manager can redo.
 */
package app.editor.actions2;

import java.awt.event.ActionEvent;

import javax.swing.undo.UndoManager;

public class RedoAction extends UndoRedoAction {

  public RedoAction() {
    super("utility-redo");
  }
  
  public void actionPerformed(ActionEvent e) {
    UndoManager undoMan = findUndoManager(e);
    if (undoMan != null && undoMan.canRedo()) {
      try {
        undoMan.redo();
      }
      catch (Exception ex) {
        return;
      }
      finally {
        // updateState sits in finally, so the enabled state is refreshed even when redo throws and
        // the catch returns.
        updateState(e);
      }
      return;
    }
  }

  public boolean isAvailable() {
    UndoManager undoMan = getUndoManager();
    return undoMan != null && undoMan.canRedo();
  }
}
