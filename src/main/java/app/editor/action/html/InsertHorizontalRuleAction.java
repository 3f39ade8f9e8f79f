/*
 * Inserts horizontal rule markup at the caret through the superclass insertion, first aiming the
 * insert at the paragraph that holds the caret and afterwards putting back the character
 * formatting that was in effect there. The caret offset and that formatting are both read before
 * the document changes, and the whole edit runs between removeFrom and applyTo.
 */
package app.editor.action.html;

import app.editor.ActionConstants;
import app.editor.HtmlUtils;
import app.html.ExtendedTextPane;

import java.awt.event.ActionEvent;

import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLDocument;

/**
 * A HTML action for inserting horizontal rule markup into the Document of
 * an editor pane.
 */
public class InsertHorizontalRuleAction extends HtmlInsertAction {

  public static InsertHorizontalRuleAction insertHorizontalRuleAction = new InsertHorizontalRuleAction(
      "html-insert-horizontal-ruler");

  public InsertHorizontalRuleAction(String name) {
    super(name, null, null, ActionConstants.horizontalRuleTag);
    this.html = ActionConstants.horizontalRuleHtml;
  }


  public void actionPerformed(ActionEvent ev) {
    ExtendedTextPane editor = getEditorFrom(ev);
    if (editor != null) {
      // The offset is taken before the insert so the saved formatting can be reapplied at the same
      // place afterwards.
      int i = editor.getCaretPosition();
      HTMLDocument doc = editor.getStructureTree();

      removeFrom(editor);
      try {

        // remember the character attributes at the caret
        MutableAttributeSet characterAttrs = new SimpleAttributeSet();
        Element charElem = doc.getCharacterElement(i);
        if (charElem != null) {
          characterAttrs.addAttributes(charElem.getAttributes());
          // Dropping the element name and the CR attribute leaves only styling attributes to merge
          // back.
          characterAttrs.removeAttribute(StyleConstants.NameAttribute);
          characterAttrs.removeAttribute("CR");
        }

        // insert inside the paragraph at the caret
        this.parentTag = HtmlUtils.getTag(doc.getParagraphElement(i));
        super.actionPerformed(ev);
        // Nothing is reapplied when the caret had no attributes; otherwise they are merged, with
        // replace false, into the single character at i.
        if (characterAttrs.getAttributeCount() > 0) {
          doc.setCharacterAttributes(i, 1, characterAttrs, false);
        }

      }
      catch (Exception e) {
      }
      finally {
        // Reattaches the editor even when the insert throws.
        applyTo(editor);
      }
    }
  }
}
