/*
 * Strips every attribute of an element except its tag name, recording an undoable edit first.
 */
package app.html;

import app.editor.HtmlUtils;

import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

public class TagAttributeEditor implements AttributeEditor {

  protected TagAttributeEditor() {
  }

  public void apply(AbstractDocument.DefaultDocumentEvent theEvent, Element theElement) {
    MutableAttributeSet tAttributes = (MutableAttributeSet) theElement.getAttributes();
    HTML.Tag  tTag = HtmlUtils.getTag (theElement );

    // The redo state is only the name attribute. The edit is created before clearing, because it
    // copies the element's current attributes as its undo state.
    MutableAttributeSet    tPrevious = new SimpleAttributeSet();
    tPrevious.addAttribute(StyleConstants.NameAttribute, tTag);
    theEvent.addEdit(new DefaultStyledDocument.AttributeUndoableEdit((Element) theElement, tPrevious, true));

    // keep only the element's tag name
    tAttributes.removeAttributes(tAttributes);
    tAttributes.addAttribute(StyleConstants.NameAttribute, tTag);
  }
}
