package app.html;

import app.editor.HtmlUtils;
import app.editor.TextStyler;
import app.htmlkit.HtmlKit;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;
import java.util.Set;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * An editor kit that provides a factory method for EditableHtmlDocument.
 * Also customizes the text writing operation to give more control over what
 * and how things are written.
 */
public class HtmlEditorKit2
  extends HtmlKit
{
  /**
   * Set by install. It stays null until the kit is installed into a pane.
   */
  protected JEditorPane editorPane;

  /**
   * Creates a new EditableHtmlDocument that uses this kit's style sheet and
   * parser, an asynchronous load priority of 4 and a token threshold of 100.
   */
  public Document createDefaultDocument() {
    StyleSheet styles = new StyleSheet();
    // Added as a linked sheet, so rules added to the document do not go into the kit's shared
    // sheet.
    styles.addStyleSheet(getStyleSheet());
    EditableHtmlDocument doc = new EditableHtmlDocument(styles);
    doc.setParser(getParser());
    doc.setAsynchronousLoadPriority(4);
    doc.setTokenThreshold(100);
    return doc;
  }

  protected JEditorPane getEditorPane() {
    return editorPane;
  }

  /**
   * Writes the given element in the document.
   */
  public String writeElement(Document doc, Element element, Set ignoredTags)
      throws IOException, BadLocationException {
    return writeElementContent(doc, element, false, ignoredTags);
  }

  /**
   * Writes the given element in the document, excluding the last character of
   * its range.
   */
  public String writeElementContent(Document doc, Element element, boolean omitEnd,
      Set ignoredTags) throws IOException, BadLocationException {
    int start = element.getStartOffset();
    // Writes one character fewer than the element spans. An element at 10..25 writes 14 characters
    // from offset 10.
    return HtmlEditorKit2.this.writeRange(doc, start, element.getEndOffset() - start - 1,
      omitEnd, ignoredTags);
  }

  /**
   * The third parameter is used as a length, not an end offset.
   */
  public String writeRange(Document doc, int start, int end, boolean omitTags, Set ignoredTags)
      throws IOException, BadLocationException {
    return writeRangeWith(doc, start, end, false, omitTags, ignoredTags, null);
  }

  public String writeRangeWith(Document doc, int start, int length, boolean newlineEndParas,
      boolean omitTags, Set ignoredTags, Map replacementTags)
      throws IOException, BadLocationException {
    final StringWriter out = new StringWriter();
    if (doc instanceof HTMLDocument) {
      HTMLDocument htmlDoc = (HTMLDocument)doc;
      BasePanel writer = new BasePanel(out, htmlDoc, start, length);
      writer.addHiddenTags(ignoredTags);
      if (replacementTags != null) {
        writer.addTagReplacements(replacementTags);
      }
      writer.setWrapLines(newlineEndParas);
      writer.setReady(!omitTags);
      writer.write();
      return out.toString();
    }
    // Documents that are not HTML ignore the hidden tags, replacements and line options.
    super.write(out, doc, start, length);
    return out.toString();
  }

  public MutableAttributeSet getInputAttributes() {
    // Alignment is applied in place to the kit's input attribute set on every call.
    MutableAttributeSet attrs = super.getInputAttributes();
    int flags = this.getPaneFlags();
    TextStyler.applyAlignment(attrs, flags);
    return attrs;
  }

  protected int getPaneFlags() {
    JEditorPane pane = this.getEditorPane();
    if (pane instanceof ExtendedTextPane)
      return ((ExtendedTextPane)pane).getType();
    else
      return 15;
  }

  /**
   * Inserts HTML at the given location that was parsed within the context that
   * applies at the beginning of the section it is being inserted into. We have
   * to adjust the document in such cases.
   */
  protected void insertAtBoundary(HTMLDocument doc, int insertOffs, Element insertElement,
      String htmlText, HTML.Tag insertTag, HTML.Tag addTag) throws IOException, BadLocationException {
    // Only an insert at offset 0 counts as a boundary here.
    boolean insertAtBoundry = (insertOffs == 0);
    Element e = null;
    // Find the common parent.
    if (insertOffs > 0 || insertElement == null) {
      Element commonParent = doc.getDefaultRootElement();
      // Descends until reaching an element that starts at insertOffs or a leaf. Its parent is the
      // common parent.
      while (commonParent != null && commonParent.getStartOffset() != insertOffs
          && !commonParent.isLeaf()) {
        int index = commonParent.getElementIndex(insertOffs);
        commonParent = commonParent.getElement(index);
      }
      if (commonParent != null) {
        e = commonParent.getParentElement();
      }
    } else {
      e = insertElement;
    }
    if (e != null) {
      // Determine how many left edges there is.
      Element leftElement = e;
      int leftCount = 0;
      int rightCount = 0;
      if (insertAtBoundry && insertElement != null) {
        while (leftElement != null && !leftElement.isLeaf()) {
          leftCount++;
          int index = leftElement.getElementIndex(insertOffs);
          leftElement = leftElement.getElement(index);
        }
      } else {
        // Steps back one character to measure the depth of the content before the insert point.
        // insertOffs is restored below.
        insertOffs--;
        while (leftElement != null && !leftElement.isLeaf()) {
          leftCount++;
          int index = leftElement.getElementIndex(insertOffs);
          leftElement = leftElement.getElement(index);
        }
        // Count the levels down to the insert element.
        Element rightElement = e;
        insertOffs++;
        // Counts the levels from the common parent down to insertElement at the insert point.
        while (rightElement != null && rightElement != insertElement) {
          int index = rightElement.getElementIndex(insertOffs);
          rightElement = rightElement.getElement(index);
          rightCount++;
        }
      }
      // The left count less one gives the number of closing tags, floored at 0. The right count
      // gives the number of opening tags to reopen.
      insertHTML(doc, insertOffs, htmlText, Math.max(0, leftCount - 1), rightCount, addTag);
    }
  }

  public void install(JEditorPane pane) {
    super.install(pane);
    editorPane = pane;
  }

  /**
   * Removes the content of the given element.
   */
  public void removeElementContent(Document doc, Element elem) throws BadLocationException {
    int offset = elem.getStartOffset();
    // Keeps the element's last character. An element at 4..10 loses offsets 4..8.
    doc.remove(offset, elem.getEndOffset() - offset - 1);
  }

  public void replaceHtml(HTMLDocument doc, String htmlText, HTML.Tag rollBackTag,
      HTML.Tag addTag, int start, int end) throws BadLocationException, IOException {
    // Nothing is removed when start is not below end.
    if (start < end) {
      doc.remove(start, end - start);
    }
    if (htmlText == null || htmlText.length() <= 0) {
      // If the text to paste is null, or empty, we're done.
      return;
    } else if (addTag == null) {
      // If unknown tag of the inserting string, find the tag at this
      // position, for example of <div> </div> block.
      addTag = HtmlUtils.getTagAt(doc, start);
    }
    if (addTag != null) {
      int insertTagDepth = 0;
      Element insertElement = HtmlUtils.findDeepestTagAt(doc, start, addTag);
      // An insert at the very start of the target element takes the boundary path.
      if (insertElement != null && insertElement.getStartOffset() == start) {
        insertAtBoundary(doc, start, insertElement, htmlText, addTag, rollBackTag);
        return;
      } else {
        // Depth is measured at the character before start, inside the content being appended to.
        insertTagDepth = HtmlUtils.getNestingDepth(doc, start - 1, addTag);
      }
      // A depth of -1 means no usable nesting depth, so nothing is inserted.
      if (insertTagDepth == -1) {
        // unable to determine how deep to nest it.
        return;
      }
      insertHTML(doc, start, htmlText, insertTagDepth, 0, rollBackTag);
    }
  }

  public void write(Writer out, Document doc, int pos, int length) throws IOException,
      BadLocationException {
    if (doc instanceof HTMLDocument) {
      HTMLDocument hdoc = (HTMLDocument)doc;
      BasePanel writer = new BasePanel(out, hdoc, pos, length);
      writer.write();
      return;
    }
    super.write(out, doc, pos, length);
  }
}
