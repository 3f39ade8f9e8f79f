/*
 * Inserts a line break at the caret, or a new empty paragraph after a preformatted block, by
 * setting the parentTag, addTag and html fields and then running the superclass insert, so those
 * fields must be set right before each super call. Any selection is deleted first, the caret's
 * paragraph decides which path runs, and removeFrom and applyTo bracket the whole edit.
 */
package app.editor.action.html;

import app.editor.ColorConstants;
import app.editor.HorizontalRuleConverter;
import app.editor.HtmlUtils;
import app.html.ExtendedTextPane;

import java.awt.event.ActionEvent;

import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * A HTML action for inserting a line break into the Document of an editor
 * pane. Inside preformatted text a new paragraph is inserted after the block.
 */
public class InsertHtmlBreakAction extends HtmlInsertAction {

  public static InsertHtmlBreakAction insertHtmlBreakAction = new InsertHtmlBreakAction(
      "html-insert-break");

  public InsertHtmlBreakAction(String name) {
    super(name, null, null, null);
  }

  public void actionPerformed(ActionEvent ev) {
    boolean insertAfter;

    ExtendedTextPane editor = getEditorFrom(ev);
    if (editor != null) {
      removeFrom(editor);
      try {

        // guardFlag is read once so every check below sees the same value; when it is false the
        // formatted path returns before any break is added inside.
        boolean guard = HtmlInsertAction.guardFlag;
        editor.replaceSelection(null);
        HTMLDocument doc = editor.getStructureTree();
        int i = editor.getCaretPosition();
        Element paragraph = HtmlUtils.getParagraphContainer(doc, i);
        if (HtmlUtils.isFormatted(paragraph)) {
          insertAfter = false;
          // The bound keeps the one-character read at i inside the document.
          if (i < (doc.getLength() - 1)) {
            // drop a newline right at the caret
            String n = doc.getText(i, 1);
            if ("\n".equals(n)) {
              doc.remove(i, 1);
            }
            // caret at the end of the block
            if (guard)
              insertAfter = (i == (paragraph.getEndOffset() - 1));
          }
          else {
            // insertAfter is true when the caret sits on the block's last offset, for example a
            // block spanning 20 to 35 with the caret at 34; only then are the last list items
            // joined after the new paragraph.
            insertAfter = (i == (paragraph.getEndOffset() - 1));
          }
          insertBreakAfter(ev, paragraph, i);
          if (insertAfter)
            HtmlUtils.joinLastListItems(editor);
          if (!guard)
            return;
        }

        insertBreakInside(ev, paragraph, i, doc);

      }
      catch (Exception exe) {
      }
      finally {
        applyTo(editor);
      }

    }
  }

  public void insertBreakInside(ActionEvent ev, Element paragraph,
      int pos, HTMLDocument doc) {
    try {
      this.parentTag = HtmlUtils.getTag(paragraph);

      Element charElem = doc.getCharacterElement(pos);
      // The copied formatting, minus name, CR and the horizontal rule marker, is merged onto the
      // one character at pos after the break is inserted inside the caret's paragraph.
      MutableAttributeSet attr = new SimpleAttributeSet(charElem.getAttributes());
      attr.removeAttribute(StyleConstants.NameAttribute);
      attr.removeAttribute("CR");
      HorizontalRuleConverter.removeHrMarker(attr);
      this.addTag = HTML.Tag.BR;
      this.html = ColorConstants.lineBreakHtml;
      super.actionPerformed(ev);
      if (attr.getAttributeCount() > 0) {
        doc.setCharacterAttributes(pos, 1, attr, false);
      }
    }
    catch (Exception ei) {
    }
  }

  protected void insertBreakAfter(ActionEvent ev, Element pre, int pos) {
    try {
      // The new paragraph goes under BODY unless the block's parent is itself a paragraph-type
      // element, in which case it is added inside that parent.
      this.parentTag = HTML.Tag.BODY;
      Element container = pre.getParentElement();
      if (HtmlUtils.isParagraphElement(container)) {
        this.parentTag = HtmlUtils.getTag(container);
      }
      this.addTag = HTML.Tag.P;
      this.html = ColorConstants.emptyParagraph;
      super.actionPerformed(ev);
    }
    catch (Exception e) {
    }
  }
}
