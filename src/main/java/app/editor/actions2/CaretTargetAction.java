/*
 * Acts on the image or link found under a remembered view point in a text pane. setTarget stores
 * the pane and the coordinates and refreshes the enabled state. actionPerformed later maps that
 * point to a model offset and then to a character element. On an image it selects the image's
 * single character and opens the image editor; on a link it selects the link's whole range and
 * opens the anchor editor at the offset. isAvailable and actionPerformed both go through
 * getTarget, elementAt and isTaggable, so they agree on what counts as a target.
 */
package app.editor.actions2;

import app.editor.HtmlUtils;
import app.editor.SelectionInfo;
import app.editor.actions.InsertActions;
import app.editor.base.TextPaneAction;
import app.html.ExtendedTextPane;
import app.state.ActionCollection;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.text.Element;

public class CaretTargetAction extends TextPaneAction {

  /**
   * Holds whatever setTarget was given; getTarget returns it only when it is an ExtendedTextPane.
   */
  protected Object targetObject = null;
  /**
   * View coordinates from setTarget, turned into a model offset by offsetAt each time they are
   * used rather than once when stored.
   */
  protected int viewX;
  protected int viewY;

  public CaretTargetAction(String attrName) {
    super(attrName);
  }

  public void actionPerformed(ActionEvent e) {
    ExtendedTextPane textComp = getTarget();
    if (textComp != null) {
      int offset = offsetAt(textComp);
      Element elementAt = elementAt(textComp, offset);
      if (isTaggable(elementAt)) {
        try {
          SelectionInfo selector = new SelectionInfo(textComp);

          if (HtmlUtils.isImage(elementAt)) {
            // An image occupies one character, so offset to offset + 1 selects exactly that
            // element.
            selector.updateSelection(offset, offset + 1);
            InsertActions.imageAction.editImage(textComp, elementAt);
            if (UndoRedoAction.counter == 0) {
              return;
            }
          }

          if (HtmlUtils.isLink(elementAt)) {
            // A link element spans from its start offset to its end offset, so its whole text is
            // selected before the anchor editor opens.
            selector.updateSelection(elementAt.getStartOffset(), elementAt.getEndOffset());
            InsertActions.anchorAction.insertAt(textComp, offset);
          }
        }
        catch (Exception e1) {
        }
      }
    }
  }

  protected Element elementAt(ExtendedTextPane textComp, int offset) {
    // A missing pane or a negative offset, which viewToModel gives when no position maps to the
    // point, yields null and so is never taggable.
    if (textComp == null || offset < 0) return null;
    try {
      return textComp.getStructureTree().getCharacterElement(offset);
    }
    catch (Exception ex) {
    }
    return null;
  }
  
  protected ExtendedTextPane getTarget() {
    if (targetObject instanceof ExtendedTextPane) {
      ExtendedTextPane textComp = (ExtendedTextPane)targetObject;
      // A disabled or read-only pane yields null, which makes isAvailable false and makes
      // actionPerformed do nothing.
      if (textComp.isEnabled() && textComp.isEditable()) {
        return textComp;
      }
    }
    return null;
  }

  protected int offsetAt(ExtendedTextPane textComp) {
    return textComp.viewToModel(new Point(viewX, viewY));
  }

  public boolean isAvailable() {
    ExtendedTextPane textComp = getTarget();
    if (textComp != null) {
      return isTaggable(elementAt(textComp, offsetAt(textComp)));
    }
    return false;
  }

  protected boolean isTaggable(Element elemAtPos) {
    if (elemAtPos != null) {
      return HtmlUtils.isImage(elemAtPos) || HtmlUtils.isLink(elemAtPos);
    }
    return false;
  }

  public void setTarget(Object target, int x, int y) {
    int counter = UndoRedoAction.counter;
    targetObject = target;
    viewX = x;
    viewY = y;
    // Availability is recomputed for the new point, so components bound to this action show
    // whether an image or link lies there.
    boolean isAvailable = isAvailable();
    if (isEnabled() != isAvailable) setEnabled(isAvailable);
    if (counter != 0) {
      ActionCollection.depth++;
    }
  }
}
