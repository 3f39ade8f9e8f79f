package app.html;

import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;

/**
 * Implementations record the element's current state as an undoable edit before changing its
 * attributes, so undo restores it.
 */
public interface AttributeEditor {

  /**
   * Changes the attributes of an element and records the change as an
   * undoable edit on the given event.
   *
   * @param theEvent
   *            document event the edit is added to.
   * @param theElement
   *            element to change attributes for.
   */
  public void apply(AbstractDocument.DefaultDocumentEvent theEvent, Element theElement);
}
