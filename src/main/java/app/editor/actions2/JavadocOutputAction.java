/*
 * Prints the documentation element behind the event's text pane to standard output, formatted by
 * DocFormatter, and beeps when the pane has no focus tracker. It is available only while a text
 * pane has focus. When that pane has a tracker, it is available only while the tracker's card
 * panel is in edit mode.
 */
package app.editor.actions2;

import app.dialog.layout.CardPanel;
import app.doc.html.DocFormatter;
import app.doc.tags.DocElement;
import app.html.ExtendedTextPane;
import app.ui.focus.FocusTracker;

import java.awt.event.ActionEvent;

public class JavadocOutputAction extends DocumentAction {

  public JavadocOutputAction() {
    super("utility-jdoc-output");
  }

  public void actionPerformed(ActionEvent e) {
    ExtendedTextPane textComp = getTextPane(e);
    if (textComp != null) {
      FocusTracker focusTracker = textComp.getMediator();
      if (focusTracker != null) {
        DocElement doc = focusTracker.getElement();
        System.out.println(DocFormatter.formatDoc(doc));
        if (UndoRedoAction.counter == 0) return;
      }
      textComp.getToolkit().beep();
    }
  }

  public boolean isAvailable() {
    ExtendedTextPane textComp = getFocusedTextPane();
    if (textComp != null) {
      FocusTracker focusTracker = textComp.getMediator();
      if (focusTracker != null) {
        CardPanel cardPanel = focusTracker.getView();
        return cardPanel.isEditMode();
      }
      // A focused pane without a tracker still counts as available, although actionPerformed then
      // only beeps.
      return true;
    }
    return false;
  }
}
