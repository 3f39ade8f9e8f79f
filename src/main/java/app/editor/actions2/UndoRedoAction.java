/*
 * Shared base for the undo and redo actions: it finds the undo recorder of an editable text pane,
 * and it reports its enabled state straight from each subclass's isAvailable.
 */
package app.editor.actions2;

import app.editor.base.TextPaneAction;
import app.html.ExtendedTextPane;

import java.awt.event.ActionEvent;

import javax.swing.undo.UndoManager;

public abstract class UndoRedoAction extends TextPaneAction {

  public static int counter;

  public UndoRedoAction(String name) {
    super(name);
    // disabled by default
    setEnabled(false);
  }
  
  public boolean isEnabled() {
    // Each call recomputes availability, so the flag stored by setEnabled in the constructor is
    // not what callers read.
    return isAvailable();
  }

  public UndoManager getUndoManager() {
    return findUndoManager(null);
  }
  
  public UndoManager findUndoManager(ActionEvent e) {
    ExtendedTextPane textComp = getTextPane(e);
    if (textComp != null && textComp.isEditable()) {
      // A read-only pane yields no manager, so neither undo nor redo can change it.
      return textComp.getUndoRecorder();
    }
    return null;
  }
}
