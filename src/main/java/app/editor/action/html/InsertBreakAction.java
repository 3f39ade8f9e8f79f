package app.editor.action.html;

import app.editor.ColorConstants;
import app.editor.HtmlUtils;
import app.editor.SelectionInfo;
import app.html.EditableHtmlDocument;
import app.html.ExtendedTextPane;
import app.html.HtmlEditorKit2;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.html.HTML;

/**
 * Handles the return key: inside a list item the text before the caret is
 * moved into a new paragraph in front of the item, elsewhere a new line is
 * inserted.
 */
public class InsertBreakAction extends HtmlInsertAction implements ColorConstants {

  /**
   * Shared instance registered under the name "insert-break".
   */
  public static final Action insertBreakAction = new InsertBreakAction("insert-break");

  public InsertBreakAction(String name) {
    super(name, null, null, null);
  }

  public void actionPerformed(ActionEvent ev) {
    ExtendedTextPane editor = getEditorFrom(ev);
    // With no editor or a non-empty selection, the plain newline path is taken. The list handling
    // below assumes a collapsed caret.
    if (editor == null || !editor.isSelectionEmpty()) {
      insertNewlineOrBeep(ev);
      return;
    }

    EditableHtmlDocument doc = editor.getStructureTree();
    SelectionInfo selection = new SelectionInfo(editor);
    Element item = doc.getElementAt(selection.getSelectionStart());
    // Only list items are split. Every other element gets a plain newline or a beep.
    if (!HtmlUtils.isListItem(item)) {
      insertNewlineOrBeep(ev);
      return;
    }

    HtmlEditorKit2 kit = editor.getEditorKit2();
    // The finally block always calls applyTo, so every path after removeFrom is paired with it,
    // even when an edit throws.
    removeFrom(editor);
    try {

      // break an unordered or ordered list
      editor.replaceSelection(null);

      // Text from the item start up to the caret moves into the new paragraph. Example: an item
      // starting at 10 with the caret at 14 moves 4 characters and removes them from the item.
      int offset = item.getStartOffset();
      int currentOffset = selection.getSelectionStart();
      StringBuffer buf = new StringBuffer(paragraphOpen);

      boolean needsNsp = true;
      boolean appendNbsp = true;
      // No text moves when the caret is at the item start or the item is an implied paragraph.
      if (currentOffset > offset && !HtmlUtils.isImpliedParagraph(item)) {
        buf.append(kit.writeRange(doc, offset,
            currentOffset - offset, true, skipTags));
        doc.remove(offset, currentOffset - offset);

        // Once text has been moved, the &nbsp; filler and the trailing-split check run only when
        // guardFlag is set.
        appendNbsp = guardFlag;
      }

      if (appendNbsp) {
        /*
         * insert a line with a non-breakable space
         */
        buf.append("&nbsp;");

        // if the item is the container's last implied paragraph, it is
        // split off behind the container and the caret moves there
        Element container = item.getParentElement();
        // With a single child the split check is skipped and buf is inserted before the item as
        // usual.
        int n = container.getElementCount();
        if (n > 1) {
          Element last = container.getElement(n - 1);
          if ((last == item) && HtmlUtils.isImpliedParagraph(last)) {
            // The split writes its own empty paragraph, so buf is discarded and nothing is
            // inserted before the item.
            needsNsp = false;
            splitTrailingBlock(doc, kit, item, container);
            selection.setCaret(container.getEndOffset());
          }
        }

      }
      if (needsNsp) {
        buf.append(paragraphClose);
        doc.insertBeforeStart(item, buf.toString());
      }
    }
    catch (Exception e) {
    }
    finally {
      applyTo(editor);
    }

  }

  /**
   * Inserts a new line, or beeps if the component is not editable.
   */
  public void insertNewlineOrBeep(ActionEvent ev) {
    JTextComponent tc = getTextComponent(ev);
    if (tc != null) {
      if (tc.isEditable() && tc.isEditable()) {
        tc.replaceSelection("\n");
        return;
      }
    }
    Toolkit.getDefaultToolkit().beep();
  }

  protected void splitTrailingBlock(EditableHtmlDocument doc, 
      HtmlEditorKit2 kit, Element item, Element container) throws 
      BadLocationException, 
      IOException {
    // The container reaches past the document length, so an empty paragraph is first added at the
    // end of the body and its container removed again.
    if (container.getEndOffset() > doc.getLength()) {
      int len = doc.getLength();
      int depth = HtmlUtils.getNestingDepth(doc, len, HTML.Tag.BODY);
      kit.insertHTML(doc, len, emptyParagraph, depth,
          0, HTML.Tag.P);
      Element trailingP = HtmlUtils.getParagraphContainer(doc, doc.getLength());
      if (trailingP != null) {
        doc.removeElement(trailingP);
      }
      if (!guardFlag) {
        return;
      }

    }

    // replace the item by an empty paragraph after the container
    doc.removeElement(item);
    doc.insertAfterEnd(container, emptyParagraph);
  }
}
