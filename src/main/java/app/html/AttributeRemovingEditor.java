/*
 * Removes a fixed set of attribute keys from an element and records an undoable edit whose redo
 * state is the attributes without those keys.
 */
package app.html;

import app.util.ArrayEnumeration;

import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

public class AttributeRemovingEditor implements AttributeEditor {
  protected Object[] attributeKeys;

  public AttributeRemovingEditor(Object[] keys) {
    attributeKeys = keys;
  }


  public void apply(AbstractDocument.DefaultDocumentEvent theEvent, Element theElement) {
    MutableAttributeSet    tAttributes = (MutableAttributeSet)theElement.getAttributes();

    // The edit is built before the live set changes, since it takes its undo state from the
    // element's attributes at that moment.
    MutableAttributeSet    tPrevious = new SimpleAttributeSet(tAttributes);
    tPrevious.removeAttributes(new ArrayEnumeration(attributeKeys));
    theEvent.addEdit(new DefaultStyledDocument.AttributeUndoableEdit((Element)theElement, tPrevious, true));

    tAttributes.removeAttributes(new ArrayEnumeration(attributeKeys));
  }
}
