/*
 * Mouse listener that turns clicks in an enabled, editable text pane into edit gestures on the
 * element under the pointer. The click point maps to a model offset and then to the character
 * element in the pane's structure tree. A click on an image selects it, and a double click also
 * opens the image editor. A double click on a link selects the link range and opens the anchor
 * editor, while a double click elsewhere runs the refresh action. A point that maps to no model
 * position makes the pane beep.
 */
package app.editor.actions2;

import app.editor.HtmlUtils;
import app.editor.SelectionInfo;
import app.editor.actions.InsertActions;
import app.editor.base.SelectionActions;
import app.html.EditableHtmlDocument;
import app.html.ExtendedTextPane;
import app.state.ActionCollection;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

public class ElementClickListener extends MouseAdapter {

  protected EditableHtmlDocument view;
  protected ExtendedTextPane textComponent;
  /**
   * Built once in the constructor and bound to the same pane, so every click updates that pane's
   * selection.
   */
  protected SelectionInfo selector;

  public ElementClickListener(ExtendedTextPane textComponent) {
    super();
    this.textComponent = textComponent;
    view = textComponent.getStructureTree();
    selector = new SelectionInfo(textComponent);
    if (ActionCollection.depth != 0) {
      UndoRedoAction.counter++;
    }
  }

  public void mouseClicked(MouseEvent e) {
    int counter = UndoRedoAction.counter;
    if (textComponent.isEnabled() && textComponent.isEditable()) {
      // viewToModel returns -1 when the point maps to no position; the beep branch below handles
      // that case.
      int targetPos = textComponent.viewToModel(new Point(e.getX(), e.getY()));
      if (targetPos >= 0) {
        handled: {
          try {
            Element elemAtPos = view.getCharacterElement(targetPos);
            if (HtmlUtils.isImage(elemAtPos)) {
              selector.captureSelection();
              // An image takes exactly one character, so targetPos to targetPos + 1 selects the
              // image alone.
              selector.updateSelection(targetPos, targetPos + 1);
              if (e.getClickCount() == 2 && textComponent.isEditable()) {
                // position cursor in text component
                textComponent.grabFocus();
                InsertActions.imageAction.editImage(textComponent, elemAtPos);
              }
              // Consuming the event lets later listeners that check isConsumed skip a click that
              // has already been handled.
              e.consume();
              if (counter == 0) break handled;
            }
            if (e.getClickCount() == 2) {
              // position cursor in text component
              textComponent.grabFocus();
              if (HtmlUtils.isLink(elemAtPos) && textComponent.isEditable()) {
                // The link element runs from its start offset to its end offset, so the whole link
                // text is selected before the anchor editor opens at the clicked position.
                selector.updateSelection(elemAtPos.getStartOffset(), elemAtPos.getEndOffset());
                InsertActions.anchorAction.insertAt(textComponent, targetPos);
                if (counter != 0) {
                  SelectionActions.refreshAction.perform((JTextComponent)textComponent);
                }
              }
              else {
                SelectionActions.refreshAction.perform((JTextComponent)textComponent);
              }
              e.consume();
            }
          }
          catch (Exception ex) {
          }
        }
        if (counter != 0) {
          textComponent.getToolkit().beep();
        }
      }
      else {
        // No model position lies under the pointer, so the click only beeps.
        textComponent.getToolkit().beep();
      }
      if (counter == 0) {
        return;
      }
    }
    e.consume();
  }
}
