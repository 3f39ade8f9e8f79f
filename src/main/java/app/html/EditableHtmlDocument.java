package app.html;

import app.editor.HtmlTagStyles;
import app.editor.HtmlUtils;

import java.util.HashMap;

import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;
import javax.swing.undo.UndoableEdit;

/**
 * HTMLDocument subclass that adds additional methods for use by StyledEditorKit
 * subclasses so that they may properly support editing.
 */
public class EditableHtmlDocument
  extends HTMLDocument
{
  public static final int CHANGE = 0;
  public static final int INSERT = 1;
  public static final int REMOVE = 2;

  public static HashMap EVENT_TYPES = null;
  protected static final Element[] EMPTY_ELEMENTS = new Element[0];

  static {
    EVENT_TYPES = new HashMap(3);
    EVENT_TYPES.put(new Integer(CHANGE), DocumentEvent.EventType.CHANGE);
    EVENT_TYPES.put(new Integer(INSERT), DocumentEvent.EventType.INSERT);
    EVENT_TYPES.put(new Integer(REMOVE), DocumentEvent.EventType.REMOVE);
  }

  /**
   * Constructs a document with the given stylesheet.
   */
  public EditableHtmlDocument(StyleSheet styles) {
    super(styles);
    disablePreservingUnknownTags();
  }

  /**
   * Constructs a document instance.
   */
  public EditableHtmlDocument() {
    disablePreservingUnknownTags();
  }

  /**
   * Visits each character element in the given range and applies the visitor
   * to the element.
   */
  public void visitRange(int start, int length, AttributeEditor visitor) {
    try {
      writeLock();

      // Create the event for the range to which we are applying formatting,
      // and then apply the visitor to each element in the range.
      AbstractDocument.DefaultDocumentEvent event =
        createEvent(start, length, CHANGE);
      buffer.change(start, length, event);

      int i = -1, end = Integer.MAX_VALUE;
      // Walk the character elements in the range, moving from one element to
      // the next by its end offset.
      for (i = start; i < start + length;) {
        Element charElement = getCharacterElement(i);
        final int endOffset = charElement.getEndOffset();
        visitor.apply(event, charElement);
        i = endOffset;
      }
      event.end();
      // Notify the listeners so that the layout is updated for the change.
      fireChangedUpdate(event);
      // Fire the undoable edit event so that the change of the formatting
      // can be undone or redone.
      fireUndoableEditUpdate(new UndoableEditEvent(this, event));
    } finally {
      this.writeUnlock();
    }
  }

  /**
   * Sets the given tag as the name attribute of the element.
   */
  public void applyTag(Element node, HTML.Tag style) {
    lockWrite();

    // Everything happens within a write lock.
    try {
      AbstractDocument.DefaultDocumentEvent event = createElementEvent(node, CHANGE);
      MutableAttributeSet old = new SimpleAttributeSet();
      DefaultStyledDocument.AttributeUndoableEdit edit =
        new DefaultStyledDocument.AttributeUndoableEdit(node, old, true);
      MutableAttributeSet attr = (MutableAttributeSet)node.getAttributes();
      attr.addAttribute(StyleConstants.NameAttribute, style);
      old.addAttributes(attr);
      // End the event, notify the listeners and make the change undoable.
      endChange(event, edit);
    } finally {
      unlockWrite();
    }
  }

  /**
   * Visits the given range with a {@link TagAttributeEditor}.
   */
  public void clearRange(int index, int length) {
    if (length > 0) {
      visitRange(index, length, new TagAttributeEditor());
    }
  }

  public void createElements(ElementSpec[] spec) {
    super.create(spec);
  }

  /**
   * Creates and returns a new branch element.
   */
  public AbstractDocument.BranchElement createBranch(Element parent, AttributeSet a) {
    return (AbstractDocument.BranchElement)createBranchElement(parent, a);
  }

  /**
   * Creates a DocumentEvent for the given parameters. If the element is null
   * then the event is for the entire document.
   */
  public AbstractDocument.DefaultDocumentEvent createElementEvent(Element e, int type) {
    int start = e != null ? e.getStartOffset() : 0;
    int length = (e != null ? e.getEndOffset() : getLength()) - start;
    return createEvent(start, length, type);
  }

  /**
   * Creates a DocumentEvent for the given parameters.
   */
  public AbstractDocument.DefaultDocumentEvent createEvent(int offset, int length, int type) {
    DocumentEvent.EventType t = (DocumentEvent.EventType)EVENT_TYPES.get(new Integer(type));
    if (t == null) {
      throw new IllegalArgumentException("Event type");
    } else {
      return new AbstractDocument.DefaultDocumentEvent(offset, length, t);
    }
  }

  /**
   * Creates and returns a new leaf element.
   */
  public AbstractDocument.LeafElement createLeaf(Element parent, AttributeSet a, int start,
      int end) {
    return (AbstractDocument.LeafElement)createLeafElement(parent, a, start, end);
  }

  /**
   * Fires a DocumentEvent to notify listeners that the given element has changed.
   * If the element is null, it will be assumed that a full update has occurred.
   */
  public void fireElementUpdate(Element e, int type) {
    int start = e != null ? e.getStartOffset() : 0;
    int length = (e != null ? e.getEndOffset() : getLength()) - start;
    fireUpdate(start, length, type);
  }

  /**
   * Fires an update to the document listeners with a DocumentEvent constructed
   * from the given parameters.
   */
  public void fireUpdate(int offset, int length, int type) {
    AbstractDocument.DefaultDocumentEvent event = createEvent(offset, length, type);
    switch (type) {
    case CHANGE:
      super.fireChangedUpdate(event);
      break;
    case INSERT:
      super.fireInsertUpdate(event);
      break;
    case REMOVE:
      super.fireRemoveUpdate(event);
      break;
    default:
      throw new IllegalArgumentException("Type");
    }
  }

  /**
   * Ends the given DocumentEvent of type CHANGE and and fires the
   * changedUpdate event to the document listeners. Also queues the UndoableEdit
   * if it is non-null.
   */
  public void endChange(AbstractDocument.DefaultDocumentEvent event, UndoableEdit edit) {
    // Finish up the change and notify the listeners to update the layout.
    // If the caller passed an edit to add then include it.
    if (edit != null) {
      event.addEdit(edit);
    }
    event.end();

    // Notify the document listeners to update the layout. And then add the
    // event, which may include the edit, to the undo/redo queue.
    fireChangedUpdate(event);
    fireUndoableEditUpdate(new UndoableEditEvent(this, event));
  }

  /**
   * Ends the given DocumentEvent of type INSERT and and fires the insertUpdate
   * event to the document listeners. Also queues the UndoableEdit if it is
   * non-null.
   */
  public void endInsert(AbstractDocument.DefaultDocumentEvent event, UndoableEdit edit) {
    // Finish up the change and notify the listeners to update the layout.
    // If the caller passed an edit to add then include it.
    if (edit != null) {
      event.addEdit(edit);
    }
    event.end();

    // Notify the document listeners to update the layout. And then add the
    // event, which may include the edit, to the undo/redo queue.
    fireInsertUpdate(event);
    if (edit != null) {
      fireUndoableEditUpdate(new UndoableEditEvent(this, event));
    }
  }

  /**
   * Ends the given DocumentEvent of type REMOVE and and fires the removeUpdate
   * event to the document listeners. Also queues the UndoableEdit if it is
   * non-null.
   */
  public void endRemove(AbstractDocument.DefaultDocumentEvent event, UndoableEdit edit) {
    // Finish up the change and notify the listeners to update the layout.
    // If the caller passed an edit to add then include it.
    if (edit != null) {
      event.addEdit(edit);
    }

    postRemoveUpdate(event);
    event.end();

    // Notify the document listeners to update the layout. And then add the
    // event, which may include the edit, to the undo/redo queue.
    fireRemoveUpdate(event);
    fireUndoableEditUpdate(new UndoableEditEvent(this, event));
  }

  /**
   * Returns the content of the document.
   */
  public AbstractDocument.Content getTextContent() {
    return getContent();
  }

  public Thread getWriterThread() {
    return getCurrentWriter();
  }

  /**
   * Returns the block (paragraph) level element at the given location.
   */
  public BlockElement getParagraphBlock(int location) {
    return (BlockElement)getParagraphElement(location);
  }

  public void insertElements(int location, ElementSpec[] elements) throws BadLocationException {
    super.insert(location, elements);
  }

  /** Acquires an exclusive lock on this document. */
  public void lockWrite() {
    writeLock();
  }

  /** Releases an exclusive lock on this document. */
  public void unlockWrite() {
    writeUnlock();
  }

  /**
   * Returns the element at the given location.
   */
  public Element getElementAt(int location) {
    return HtmlUtils.findBlockAt(this, location);
  }

  /**
   * Returns the character element at the given location.
   */
  public Element getCharacterElement(int location) {
    return super.getCharacterElement(location);
  }

  /**
   * Returns up to count child elements of parent, starting at child index
   * {@code start}.
   */
  protected Element[] getChildRange(Element parent, int start, int count) {
    Element[] e = new Element[count];
    for (int i = 0; i < count && i < parent.getElementCount(); ++i) {
      e[i] = parent.getElement(i + start);
    }
    return e;
  }

  /**
   * Returns the tag associated with the element at the given location.
   */
  public HTML.Tag getTagAt(int location) {
    return HtmlUtils.getTagAt(this, location);
  }

  /**
   * Disables the document from preserving unknown tags.
   */
  protected void disablePreservingUnknownTags() {
    this.setPreservesUnknownTags(false);
  }

  /**
   * Inserts the given string into the document with the given attributes.
   */
  public void insertString(int offset, String str, AttributeSet attrs)
      throws BadLocationException {
    if (str != null) {
      super.insertString(offset, str, attrs);
    }
  }

  public void insertObjects(int startOffset, int length, Object[] styles) {
    if (styles != null && styles.length > 0 && length > 0) {
      visitRange(startOffset, length, new AttributeRemovingEditor(styles));
    }
  }

  /**
   * Removes the given element and its contents from the document.
   */
  public void removeElement(Element element) {
    int index = HtmlUtils.indexInParent(element);
    // Don't remove any root elements.
    if (index >= 0) {
      try {
        removeElements(element.getParentElement(), index, 1);
      } catch (BadLocationException e) {
        throw new IllegalArgumentException(e.getMessage());
      }
    }
  }

  /**
   * Removes the given child elements of root together with their content.
   */
  protected void replaceElements(Element root, int offset, int length, int start, int end)
      throws BadLocationException {

    Element[] elems = getChildRange(root, offset, length);
    int removeLength = end - start;
    AbstractDocument.DefaultDocumentEvent event = createEvent(start, removeLength, REMOVE);
    replaceChildren(root, offset, elems.length, EMPTY_ELEMENTS);
    event.addEdit(new AbstractDocument.ElementEdit(root, offset, elems, EMPTY_ELEMENTS));
    UndoableEdit removeEdit = ((AbstractDocument.Content)getContent()).remove(start, removeLength);
    endRemove(event, removeEdit);
  }

  /**
   * Removes all elements starting from offset start to start + count in the
   * given parent element.
   */
  public void removeElements(Element parentElement, int start, int count)
      throws BadLocationException {
    lockWrite();
    try {
      int startOffset = parentElement.getElement(start).getStartOffset();
      int endOffset = parentElement.getElement((start + count) - 1).getEndOffset();

      if (endOffset > getLength()) {
        removeSpanningElements(parentElement, start, count, startOffset, endOffset);
      } else {
        replaceElements(parentElement, start, count, startOffset, endOffset);
      }
    } finally {
      unlockWrite();
    }
  }

  /**
   * Removes child elements whose range ends past the length of the document,
   * together with the character before them.
   */
  protected void removeSpanningElements(Element parentElement, int start, int count,
      int startOffset, int endOffset) throws BadLocationException {
    if (start == 0 && HtmlTagStyles.isNonRoot(HtmlUtils.getTag(parentElement))) {
      // All the children go, and no element precedes them: the parent goes with them.
      removeElement(parentElement);
      return;
    }
    // The removed range starts one character before startOffset.
    int endOffsetOffset = endOffset - startOffset;
    AbstractDocument.DefaultDocumentEvent event = createEvent(startOffset - 1, endOffsetOffset + 1, REMOVE);
    Element e = parentElement.getElement(start - 1);
    if (e.isLeaf()) {
      // The element before the removed elements is a leaf.
      Element charElement = getCharacterElement(getLength());
      if (charElement.getParentElement() != parentElement) {
        // Include the preceding leaf and add a replacement leaf.
        editChildren(event, parentElement, start - 1, count + 1,
            startOffset, endOffset, true, true);
      } else {
        editChildren(event, parentElement, start - 1, count,
            startOffset, endOffset, true, false);
      }
      endRemove(event, null);
      return;
    }
    Element child = parentElement.getElement(start - 1);
    do {
      child = child.getElement(child.getElementCount() - 1);
    } while (!child.isLeaf());
    // Replace the last leaf of the preceding paragraph, then drop the elements.
    Element paragraph = child.getParentElement();
    editChildren(event, paragraph, paragraph.getElementCount() - 1, 1,
        startOffset, endOffset, true, true);
    editChildren(event, parentElement, start, count, startOffset, endOffset, false, false);
    endRemove(event, null);
  }

  /**
   * Removes the children of element from offset to offset + length. If
   * doRemove is set, the content before end is removed too; if addLeafE is set,
   * a single leaf element replaces the removed children.
   */
  protected void editChildren(AbstractDocument.DefaultDocumentEvent event, Element element,
      int offset, int length, int start, int end, boolean doRemove, boolean addLeafE)
      throws BadLocationException {
    final Element[] removed = getChildRange(element, offset, length);
    AttributeSet leafAttrs = element.getElement(offset).getAttributes();
    if (doRemove) {
      // Remove the content.
      UndoableEdit removeEdit = ((AbstractDocument.Content)getContent()).remove(start - 1, end - start);
      if (removeEdit != null) {
        event.addEdit(removeEdit);
      }
    }
    Element[] added;
    if (addLeafE) {
      // Add the element that was reinserted.
      added = new Element[1];
      added[0] = createLeafElement(element, leafAttrs, start - 1, start);
    } else {
      // Remove elements entirely.
      added = EMPTY_ELEMENTS;
    }
    event.addEdit(new AbstractDocument.ElementEdit(element, offset, removed, added));
    replaceChildren(element, offset, removed.length, added);
  }

  public void replaceChildren(Element element, int offset, int count, Element[] elements) {
    if (element instanceof AbstractDocument.BranchElement) {
      AbstractDocument.BranchElement branchElement = (AbstractDocument.BranchElement)element;
      branchElement.replace(offset, count, elements);
    }
  }

  /**
   * Applies the given attributes to the given range.
   *
   * @param start
   *   The starting offset, into the document's root element, of the range to
   *   which the style should be applied.
   * @param length
   *   The number of characters to which the attributes should be applied,
   *   starting from the given {@code start} offset.
   */
  public void applyAttributes(int start, int length, AttributeSet attributes, boolean doClear) {
    if (attributes != null && attributes.getAttributeCount() > 0 && length > 0) {
      visitRange(start, length, new AttributeApplier(attributes, doClear));
    }
  }

}
