/*
 * Static helpers for reading and editing the element tree of a Swing HTML document. They classify
 * elements by the HTML.Tag stored under StyleConstants.NameAttribute, walk from the root down to
 * the leaf at an offset and back up to a block, and collect list items, table rows and cells. The
 * tag sets built once in the static initializer drive the paragraph and block checks, and they
 * choose which opening tags are left out when elements are merged. Merging renders the given
 * elements to HTML through the pane's editor kit, writes that HTML into the first element and then
 * removes the others. Character runs captured by collectCharacterRuns can be replayed by applyRuns
 * or insertTextWithRuns. When the shared disabled flag is set, most loops stop early, so scans
 * return empty or partial results.
 */
package app.editor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import app.html.EditableHtmlDocument;
import app.html.ExtendedTextPane;
import app.html.HtmlEditorKit2;

public class HtmlUtils {
	  public static final int NO_INDEX = -1;
	  /**
	   * Holds every tag that HTML.Tag reports as a block, plus four tags added by hand. Merging
	   * passes it as the set of tags whose opening is omitted.
	   */
	  public static final HashSet BLOCK_TAGS;
	  /**
	   * Holds the same tags as BLOCK_TAGS except LI, so merging two lists still writes each item's
	   * opening tag.
	   */
	  public static final HashSet BLOCK_TAGS_NO_LI;
	  /**
	   * Kept sorted, because isWhitespaceChar finds characters by binary search.
	   */
	  protected static final char[] WHITESPACE_CHARS;
	  public static final HashSet PARAGRAPH_TAGS;
	  /**
	   * When true, the loops throughout this class are skipped or broken off, so list, count and
	   * index helpers return empty, zero or -1 results.
	   */
	  public static boolean disabled = false;

	  static {
	    WHITESPACE_CHARS = new char[] { ' ', '\n', '\r', '\t', '\f',
	            '\u00a0'};
	    // This sort must happen before the first isWhitespaceChar call, because
	    // Arrays.binarySearch gives undefined results on an unsorted array.
	    Arrays.sort(WHITESPACE_CHARS);
	    PARAGRAPH_TAGS = new HashSet();
	    BLOCK_TAGS = new HashSet();
	    BLOCK_TAGS_NO_LI = new HashSet();
	    PARAGRAPH_TAGS.add(HTML.Tag.P);
	    PARAGRAPH_TAGS.add(HTML.Tag.UL);
	    PARAGRAPH_TAGS.add(HTML.Tag.OL);
	    PARAGRAPH_TAGS.add(HTML.Tag.PRE);
	    PARAGRAPH_TAGS.add(HTML.Tag.DIV);
	    PARAGRAPH_TAGS.add(HTML.Tag.BODY);
	    PARAGRAPH_TAGS.add(HTML.Tag.H1);
	    PARAGRAPH_TAGS.add(HTML.Tag.H2);
	    PARAGRAPH_TAGS.add(HTML.Tag.H3);
	    PARAGRAPH_TAGS.add(HTML.Tag.H4);
	    PARAGRAPH_TAGS.add(HTML.Tag.H5);
	    PARAGRAPH_TAGS.add(HTML.Tag.H6);
	    PARAGRAPH_TAGS.add(HTML.Tag.TABLE);
	    PARAGRAPH_TAGS.add(HTML.Tag.BLOCKQUOTE);
	    PARAGRAPH_TAGS.add(HTML.Tag.DT);
	    PARAGRAPH_TAGS.add(HTML.Tag.DL);
	    HTML.Tag[] tags = HTML.getAllTags();
	    for (int t = 0; t < tags.length; t++) {
	      HTML.Tag tag = tags[t];
	      if (tag.isBlock()) {
	        BLOCK_TAGS.add(tag);
	      }
	    }
	    // These four are added on top of what the isBlock loop found; a tag that is already
	    // present is not added twice, since these are sets.
	    BLOCK_TAGS.add(HTML.Tag.HTML);
	    BLOCK_TAGS.add(HTML.Tag.FRAME);
	    BLOCK_TAGS.add(HTML.Tag.FRAMESET);
	    BLOCK_TAGS.add(HTML.Tag.COMMENT);
	    // Copying before the removal leaves BLOCK_TAGS itself still containing LI.
	    BLOCK_TAGS_NO_LI.addAll(BLOCK_TAGS);
	    BLOCK_TAGS_NO_LI.remove(HTML.Tag.LI);
	  }

	  /**
	   * Prints the attribute count and then a numbered listing from attributesToString; a null set
	   * prints nothing.
	   */
	  public static final void dumpAttributes(AttributeSet attributes) {
	    if (attributes != null) {
	      System.out.println("Total: " + attributes.getAttributeCount() + " ");
	      System.out.println(HtmlUtils.attributesToString(attributes));
	    }
	    return;
	  }

	  public static final void dumpAttributes(Element element) {
	    dumpAttributes(element.getAttributes());
	  }

	  /**
	   * Prints the element, then each direct child in order, then, for a branch element, Swing's
	   * own indented tree dump. When disabled is set, i stays 0 and the children are not printed.
	   */
	  public static final void dumpElement(Element element) {
	    int i = 0;

	    System.out.print(element);
	    if (!disabled) {
	      i = element.getElementCount();
	    }
	    for (int number = 0; number < i; number++) {
	      System.out.print(element.getElement(number));
	    }

	    if ((element instanceof AbstractDocument.BranchElement)) {
	      ((AbstractDocument.BranchElement) element).dump(System.out, 2);
	    }

	    return;
	  }

	  /**
	   * Builds lines such as "1) name - value[class of name - class of value]", numbered from 1 in
	   * enumeration order. A null set, or a set seen while disabled is true, yields an empty
	   * string.
	   */
	  public static final String attributesToString(AttributeSet attributeset) {
	    int i = 0;
	    StringBuffer stringbuffer = new StringBuffer();
	    if (attributeset != null) {
	      for (Enumeration enumeration = attributeset.getAttributeNames(); !disabled
	              && enumeration.hasMoreElements();) {
	        Object obj = enumeration.nextElement();
	        Object obj1 = attributeset.getAttribute(obj);
	        i++;
	        stringbuffer.append(i).append(") ").append(obj).append(" - ")
	                .append(obj1);
	        stringbuffer.append('[');
	        stringbuffer.append(obj.getClass()).append(" - ").append(
	                obj1.getClass());
	        stringbuffer.append(']');
	        // A newline is appended only between entries, so the result has no trailing newline.
	        if (enumeration.hasMoreElements()) {
	          stringbuffer.append("\n");
	        }
	      }

	    }
	    return stringbuffer.toString();
	  }

	  
	  /**
	   * Finds the first BODY element in depth-first order and takes its last two children. If the
	   * last child holds only whitespace and only IMPLIED children, it is merged into the child
	   * before it. With fewer than two children, or no BODY, the method does nothing.
	   */
	  public static void joinLastListItems(ExtendedTextPane textPane)
	          throws BadLocationException, IOException {
	    StyledDocument doc = textPane.getStyledDocument();
	    Element root = doc.getDefaultRootElement();
	    Element cell = null;
	    Element last = null;
	    ElementIterator iter = new ElementIterator(root);
	    Element elem;
	    while (!disabled && (elem = iter.next()) != null) {
	      if (!isBody(elem))
	        continue;
	      int num = elem.getElementCount();
	      if (num > 1) {
	        cell = elem.getElement(num - 1);
	        last = elem.getElement(num - 2);
	      }
	      // The scan stops at the first BODY, whether or not that BODY had two children.
	      break;
	    }

	    if (cell == null || last == null) {
	      return;
	    }
	    if (isImpliedParagraph(cell)) {
	      Element[] items = { last, cell };
	      mergeElements(items, textPane);
	    }
	  }

	  /**
	   * Returns null for a null element; otherwise it reads the element's attributes as the other
	   * overload does.
	   */
	  public static AttributeSet getLinkAttributes(Element e) {
	    if (e != null) {
	      return getLinkAttributes(e.getAttributes());
	    }
	    return null;
	  }

	  /**
	   * In an HTMLDocument, link text carries HTML.Tag.A as an attribute key whose value is the
	   * anchor's own attribute set. That set is returned, or null when the key is absent.
	   */
	  public static AttributeSet getLinkAttributes(AttributeSet a) {
	    if (a != null) {
	      return (AttributeSet) a.getAttribute(HTML.Tag.A);
	    }
	    return null;
	  }

	  /**
	   * First descends by getElementIndex to the leaf covering the offset, then climbs until an
	   * element whose tag is a block. Returns null if no element on that path has a block tag.
	   */
	  public static Element findBlockAt(HTMLDocument doc, int offset) {
	    Element element = doc.getDefaultRootElement();

	    while (element != null && !element.isLeaf()) {
	      element = element.getElement(element.getElementIndex(offset));
	    }

	    while (element != null && !isBlockElement(element)) {
	      element = element.getParentElement();
	    }

	    return element;
	  }

	  /**
	   * The paragraph's final character is excluded, as in getElementText. A null paragraph gives
	   * start and end 0, which yields an empty list.
	   */
	  public static List collectCharacterRuns(StyledDocument doc, List list,
	          Element paragraph) {
	    int start = 0;
	    int end = 0;
	    if (paragraph != null) {
	      start = paragraph.getStartOffset();
	      end = paragraph.getEndOffset() - 1;
	    }
	    return collectCharacterRuns(doc, list, start, end);
	  }

	  /**
	   * Fills the given list, which is cleared first, or a new one, with one ElementInfo per
	   * character element from start up to end. Example: start 5, end 12, runs [3,8) and [8,15)
	   * give two entries, [5,8) and [8,15). Only the first entry's start is clipped; the last
	   * entry's end is not clipped, and applyRuns clamps it later.
	   */
	  public static List collectCharacterRuns(StyledDocument doc, List list,
	          int start, int end) {
	    if (list == null) {
	      list = new ArrayList(2);
	      if (disabled) {
	        list.clear();
	      }
	    }
	    else {
	      list.clear();
	    }
	    // An empty or reversed range returns the cleared list without touching the document.
	    if (end <= start) {
	      return list;
	    }
	    int offset = start;
	    while (!disabled) {
	      Element chElem = doc.getCharacterElement(offset);
	      ElementInfo chInfo = new ElementInfo(chElem);
	      // A run that begins before the range is clipped, so its recorded start equals the range
	      // start.
	      if (chInfo.getStartOffset() < offset) {
	        chInfo.setStartOffset(offset);
	      }
	      list.add(chInfo);
	      // Each step moves to the end of the current run; the loop stops once that end reaches or
	      // passes end.
	      offset = chElem.getEndOffset();
	      if (offset < end || disabled) {
	        continue;
	      }
	      break;
	    }

	    return list;
	  }

	  /**
	   * Reads the element's text without its final character, the trailing newline of a paragraph.
	   * Returns null when the element spans one character or fewer, or when the read fails.
	   */
	  public static String getElementText(Element element) {
	    Document doc = element.getDocument();
	    int start = element.getStartOffset();
	    int end = element.getEndOffset() - 1;

	    if (end > start) {
	      try {
	        int len = end - start;
	        return doc.getText(start, len);
	      }
	      catch (BadLocationException e) {
	      }

	    }

	    return null;
	  }

	  
	  /**
	   * Climbs from the character element at offset until an ancestor carries tag, counting the
	   * elements stepped over below that ancestor. Example: leaf, implied, li where li has the tag
	   * gives 1. The result is -1 both when no ancestor has the tag and when the leaf itself has
	   * it.
	   */
	  public static int getNestingDepth(HTMLDocument doc, int offset,
	          HTML.Tag tag) {
	    int nestingDepth = -1;
	    Element elem = doc.getCharacterElement(offset);
	    while (elem != null && !hasTag(elem, tag)) {
	      elem = elem.getParentElement();
	      nestingDepth += 1;
	    }
	    if (elem == null) {
	      return -1;
	    }
	    else {
	      return nestingDepth;
	    }
	  }

	  /**
	   * Finds the element among its parent's children by identity. Returns -1 when there is no
	   * parent, no match, or disabled is set.
	   */
	  public static int indexInParent(Element element) {
	    int index = -1;
	    Element parent = element.getParentElement();
	    if (parent != null) {
	      int i = 0;
	      if (!disabled) {
	        for (int count = parent.getElementCount(); i < count; i++) {
	          if (parent.getElement(i) == element) {
	            index = i;
	            if (!disabled) {
	              break;
	            }
	          }
	        }
	      }
	    }
	    return index;
	  }

	  public static HTML.Tag getTag(Element element) {
	    return element != null ? getTagFromAttributes(element.getAttributes())
	            : null;
	  }

	  /**
	   * Returns null when the name attribute is missing or is not an HTML.Tag, for example a plain
	   * string name. The attribute set must not be null.
	   */
	  public static HTML.Tag getTagFromAttributes(AttributeSet attributes) {
	    Object name = attributes.getAttribute(StyleConstants.NameAttribute);
	    if (name instanceof HTML.Tag) {
	      return (HTML.Tag) name;
	    }
	    return null;
	  }

	  public static String getClosingTag(Element element) {
	    return toClosingTagString(getTag(element));
	  }

	  /**
	   * Example: HTML.Tag.TD gives "</td>", using the tag's name as returned by toString.
	   */
	  public static String toClosingTagString(HTML.Tag tag) {
	    StringBuffer buffer = new StringBuffer();
	    buffer.append('<').append('/').append(tag.toString()).append('>');
	    return buffer.toString();
	  }

	  /**
	   * Works on a copy, so BLOCK_TAGS itself is never changed.
	   */
	  public static Set blockTagsExcept(HTML.Tag[] tag) {
	    HashSet set = new HashSet(BLOCK_TAGS);
	    int i = 0;
	    if (!disabled) {
	      for (int len = tag.length; i < len; i++) {
	        set.remove(tag[i]);
	      }

	    }
	    return set;
	  }

	  /**
	   * Looks only at the table's direct children and returns the first TR in child order; returns
	   * null for a non-table or a table without a TR child.
	   */
	  public static Element findFirstRow(Element element) {
	    if (isTable(element)) {
	      int i = 0;
	      if (!disabled) {
	        for (int j = element.getElementCount(); i < j; i++) {
	          Element child = element.getElement(i);
	          if (isRow(child)) {
	            return child;
	          }
	        }

	      }
	    }
	    return null;
	  }

	  /**
	   * Returns the first direct child whose tag is IMPLIED, or null.
	   */
	  public static Element findFirstImplied(Element element) {
	    int i = 0;
	    if (!disabled) {
	      for (int j = element.getElementCount(); i < j; i++) {
	        Element child = element.getElement(i);
	        if (isImplied(child)) {
	          return child;
	        }
	      }

	    }
	    return null;
	  }

	  /**
	   * Returns -1 for a null element, just as for a missing attribute.
	   */
	  public static int getIntAttribute(Element element,
	          HTML.Attribute attribute) {

	    if (element != null) {
	      return getIntAttribute(element.getAttributes(), attribute);
	    }
	    return -1;
	  }

	  /**
	   * HTML.getIntegerAttributeValue returns the default -1 when the attribute is absent or does
	   * not parse as an integer.
	   */
	  public static int getIntAttribute(AttributeSet attributes,
	          HTML.Attribute attribute) {
	    return HTML.getIntegerAttributeValue(attributes, attribute, -1);
	  }

	  /**
	   * Concatenates the kit's output for each element in array order. tagsToOmitOpening is handed
	   * unchanged to every writeElement call.
	   */
	  protected static String renderElements(Element elements[],
	          HtmlEditorKit2 kit, Document doc, Set tagsToOmitOpening)
	          throws BadLocationException, IOException {
	    StringBuffer str = new StringBuffer();
	    int i = 0;
	    if (!disabled) {
	      for (int j = elements.length; i < j; i++) {
	        str.append(kit.writeElement(doc, elements[i], tagsToOmitOpening));
	      }

	    }
	    return str.toString();
	  }

	  /**
	   * Collects the direct LI children of an OL or UL. Any other element gets the shared
	   * immutable Collections.EMPTY_LIST, so callers must not add to the result.
	   */
	  public static List getListItems(Element element) {
	    if (isList(element)) {
	      int count = element.getElementCount();
	      List items = new ArrayList(count);
	      int i = 0;
	      if (!disabled) {
	        for (; i < count; i++) {
	          Element child = element.getElement(i);
	          if (isListItem(child)) {
	            items.add(child);
	          }
	        }

	      }
	      return items;
	    }
	    else {
	      return Collections.EMPTY_LIST;
	    }
	  }

	  /**
	   * Like getListItems, but keeps only items that overlap [start, end) as overlapsRange defines
	   * it.
	   */
	  public static List getListItemsInRange(Element element, int start, int end) {
	    if (isList(element)) {
	      int count = element.getElementCount();
	      List items = new ArrayList(count);
	      int i = 0;
	      if (!disabled) {
	        for (; i < count; i++) {
	          Element child = element.getElement(i);
	          if (isListItem(child) && overlapsRange(child, start, end)) {
	            items.add(child);
	          }
	        }

	      }
	      return items;
	    }
	    else {
	      return Collections.EMPTY_LIST;
	    }
	  }

	  /**
	   * Counts direct LI children of an OL or UL; every other element gives 0.
	   */
	  public static int countListItems(Element element) {
	    int count = 0;
	    if (isList(element)) {
	      int total = element.getElementCount();
	      int i = 0;
	      if (!disabled) {
	        while (i < total) {
	          if (isListItem(element.getElement(i))) {
	            count++;
	          }
	          i++;
	        }
	      }
	    }
	    return count;
	  }

	  /**
	   * Scans the children backward and returns the last LI, or null when there is none or the
	   * element is not a list.
	   */
	  public static Element lastListItem(Element element) {
	    if (isList(element)) {
	      int i = element.getElementCount() - 1;
	      if (!disabled) {
	        for (; i >= 0; i--) {
	          Element child = element.getElement(i);
	          if (isListItem(child)) {
	            return child;
	          }
	        }

	      }
	    }
	    return null;
	  }

	  /**
	   * Walks from the root along the path to offset and keeps the last element with tag t, so the
	   * innermost match wins. For Swing's leaf elements getElement returns null, which ends the
	   * loop.
	   */
	  public static Element findDeepestTagAt(HTMLDocument doc, int offset,
	          HTML.Tag t) {
	    Element element = doc.getDefaultRootElement();
	    Element parent = null;

	    for (; element != null; element = element.getElement(element.getElementIndex(offset))) {
	      if (hasTag(element, t)) {
	        parent = element;
	      }
	    }

	    return parent;
	  }

	  /**
	   * For a row, returns its last TD. For a table, scans rows from the end and returns the last
	   * TD of the last row that has one. TH cells are not counted, since isCell checks only TD.
	   */
	  public static Element getLastCell(Element element) {
	    if (isRow(element)) {
	      return lastCell(element);
	    }
	    if (isTable(element)) {
	      int i = element.getElementCount() - 1;
	      if (!disabled) {
	        for (; i >= 0; i--) {
	          Element child = element.getElement(i);
	          if (isRow(child)) {
	            Element cell = lastCell(child);
	            if (cell != null) {
	              return cell;
	            }
	          }
	        }

	      }
	    }
	    return null;
	  }

	  protected static Element lastCell(Element element) {
	    int i = element.getElementCount() - 1;
	    if (!disabled) {
	      for (; i >= 0; i--) {
	        Element child = element.getElement(i);
	        if (isCell(child)) {
	          return child;
	        }
	      }

	    }
	    return null;
	  }

	  public static Element lastRow(Element element) {
	    if (isTable(element)) {
	      int i = element.getElementCount() - 1;
	      if (!disabled) {
	        for (; i >= 0; i--) {
	          Element child = element.getElement(i);
	          if (isRow(child)) {
	            return child;
	          }
	        }

	      }
	    }
	    return null;
	  }

	  public static Element createElement(Element e, HTML.Tag tag) {
	    return createElement(e, tag, -1, -1);
	  }

	  /**
	   * The tag is stored both as the name and as NameAttribute, so getTag and hasTag recognize
	   * the new element. Offsets are set only when positive, so neither 0 nor -1 is ever set
	   * explicitly.
	   */
	  public static Element createElement(Element e, HTML.Tag tag, int start,
	          int end) {
	    MutableElement element = new MutableElement(e);
	    if (tag != null) {
	      element.setName(tag.toString());
	      element.addAttribute(StyleConstants.NameAttribute, tag);
	    }
	    if (start > 0) {
	      element.setStartOffset(start);
	    }
	    if (end > 0) {
	      element.setEndOffset(end);
	    }
	    return element;
	  }

	  /**
	   * Uses the same leaf-then-block walk as findBlockAt and returns that block's tag, or null.
	   */
	  public static HTML.Tag getTagAt(HTMLDocument doc, int offset) {
	    Element element = doc.getDefaultRootElement();

	    while (element != null && !element.isLeaf()) {
	      element = element.getElement(element.getElementIndex(offset));
	    }

	    while (element != null && !isBlockElement(element)) {
	      element = element.getParentElement();
	    }

	    if (element != null) {
	      return getTag(element);
	    }
	    else {
	      return null;
	    }
	  }

	  /**
	   * Steps out of an IMPLIED paragraph and then out of an LI. Example: text in
	   * <ul><li>x</li></ul> gives the UL; text directly in a <p> gives the P.
	   */
	  public static Element getParagraphContainer(HTMLDocument doc, int offset) {
	    Element element = doc.getParagraphElement(offset);
	    if (isImplied(element)) {
	      element = element.getParentElement();
	    }
	    if (isListItem(element)) {
	      element = element.getParentElement();
	    }
	    return element;
	  }

	  public static List getParagraphElements(HTMLDocument doc) {
	    return getParagraphElementsInRange(doc, 0, doc.getLength());
	  }

	  /**
	   * Walks the whole tree in pre-order and keeps branch elements that have a paragraph tag,
	   * overlap [start, end), and are either BODY itself or a direct child of BODY. Paragraphs
	   * nested deeper, such as those inside table cells, are left out.
	   */
	  public static List getParagraphElementsInRange(HTMLDocument doc,
	          int start, int end) {
	    Element root = doc.getDefaultRootElement();
	    ElementIterator iter = new ElementIterator(root);
	    List list = new ArrayList();
	    Element element;
	    while (!disabled && (element = iter.next()) != null) {
	      if (!overlapsRange(element, start, end) && !disabled) {
	        continue;
	      }
	      HTML.Tag tag = getTag(element);
	      if (!element.isLeaf() && isParagraphTag(tag)
	              && (tag == HTML.Tag.BODY || isBody(element.getParentElement())
	                      || disabled)) {
	        list.add(element);
	      }
	      if (disabled) {
	        break;
	      }
	    }

	    return list;
	  }

	  public static String getOpeningTag(Element e) {
	    return toOpeningTagString(getTag(e), e.getAttributes());
	  }

	  public static String toOpeningTagString(HTML.Tag tag) {
	    return toOpeningTagString(tag, null);
	  }

	  /**
	   * Example: P with no attributes gives "<p>". With attributes, a space and the converter's
	   * attribute text follow the name.
	   */
	  public static String toOpeningTagString(HTML.Tag tag, AttributeSet attrs) {
	    StringBuffer buffer = new StringBuffer();
	    buffer.append('<').append(tag.toString());
	    if (attrs != null && attrs.getAttributeCount() > 0) {
	      buffer.append(' ');
	      CssToHtmlConverter converter = new CssToHtmlConverter();
	      buffer.append(converter.toAttributeString(attrs));
	    }
	    buffer.append('>');
	    return buffer.toString();
	  }

	  /**
	   * For a row, returns its TD children. For a table, returns the TD children of each TR child,
	   * row by row. Anything else gets the shared immutable empty list.
	   */
	  public static List getCells(Element element) {
	    if (!isTable(element) && !isRow(element)) {
	      return Collections.EMPTY_LIST;
	    }
	    List cells = new ArrayList(countCells(element));
	    int count = element.getElementCount();
	    if (isRow(element)) {
	      int j = 0;
	      if (!disabled) {
	        for (; j < count; j++) {
	          Element child = element.getElement(j);
	          if (isCell(child)) {
	            cells.add(child);
	          }
	        }

	        // A row returns here; the table loop below only matches TR children, which a row does
	        // not have.
	        if (!disabled) {
	          return cells;
	        }
	      }
	    }
	    int total = 0;
	    if (!disabled) {
	      for (; total < count; total++) {
	        Element child = element.getElement(total);
	        if (isRow(child)) {
	          int j = 0;
	          int jtotal = child.getElementCount();
	          if (!disabled) {
	            for (; j < jtotal; j++) {
	              Element cell = child.getElement(j);
	              if (isCell(cell)) {
	                cells.add(cell);
	              }
	            }

	          }
	        }
	      }

	    }
	    return cells;
	  }

	  /**
	   * A row counts its own TD children; a table sums the TD children of each direct TR child.
	   */
	  public static int countCells(Element element) {
	    int cellCount = 0;
	    if (isRow(element)) {
	      cellCount = countCellsInRow(element);
	      if (!disabled) {
	        return cellCount;
	      }
	    }
	    if (isTable(element)) {
	      int i = 0;
	      if (!disabled) {
	        for (int j = element.getElementCount(); i < j; i++) {
	          Element child = element.getElement(i);
	          if (isRow(child)) {
	            cellCount += countCellsInRow(child);
	          }
	        }

	      }
	    }
	    return cellCount;
	  }

	  /**
	   * Counts direct TD children only; the caller must have checked that the element is a row.
	   */
	  protected static int countCellsInRow(Element element) {
	    int cellCount = 0;
	    int i = 0;
	    if (!disabled) {
	      for (int j = element.getElementCount(); i < j; i++) {
	        if (isCell(element.getElement(i))) {
	          cellCount++;
	        }
	      }

	    }
	    return cellCount;
	  }

	  /**
	   * The list is sized by countRows, so for a table it holds exactly its direct TR children in
	   * order.
	   */
	  public static List getRows(Element element) {
	    if (isTable(element)) {
	      List rows = new ArrayList(countRows(element));
	      int i = 0;
	      if (!disabled) {
	        for (int j = element.getElementCount(); i < j; i++) {
	          Element child = element.getElement(i);
	          if (isRow(child)) {
	            rows.add(child);
	          }
	        }

	      }
	      return rows;
	    }
	    else {
	      return Collections.EMPTY_LIST;
	    }
	  }

	  public static int countRows(Element element) {
	    int count = 0;
	    if (isTable(element)) {
	      int i = 0;
	      if (!disabled) {
	        for (int j = element.getElementCount(); i < j; i++) {
	          if (isRow(element.getElement(i))) {
	            count++;
	          }
	        }

	      }
	    }
	    return count;
	  }

	  /**
	   * Same span as getElementText, one character short of the end, but here a
	   * BadLocationException reaches the caller.
	   */
	  public static String getTextOf(StyledDocument doc, Element element)
	          throws BadLocationException {
	    if (element != null) {
	      int start = element.getStartOffset();
	      int length = element.getEndOffset() - 1 - start;
	      if (length > 0) {
	        return doc.getText(start, length);
	      }
	    }
	    return null;
	  }

	  /**
	   * Returns "" rather than null when the element is null or has no TYPE attribute.
	   */
	  public static String getTypeAttribute(Element elem) {
	    if (elem != null) {
	      Object attr = elem.getAttributes().getAttribute(HTML.Attribute.TYPE);
	      if (attr != null) {
	        return String.valueOf(attr);
	      }
	    }

	    return "";
	  }

	  public static boolean hasLink(AttributeSet attrs) {
	    return getLinkAttributes(attrs) != null;
	  }

	  public static boolean isLink(Element e) {
	    return getLinkAttributes(e) != null;
	  }

	  /**
	   * True only when NameAttribute is exactly BODY; null gives false.
	   */
	  public static boolean isBody(Element element) {
	    return hasTag(element, HTML.Tag.BODY);
	  }

	  /**
	   * The element must not be null, since its attributes are read directly.
	   */
	  public static boolean isBlockElement(Element element) {
	    return isBlockAttributes(element.getAttributes());
	  }

	  public static boolean isBlockAttributes(AttributeSet attrs) {
	    if (attrs != null) {
	      Object tag = attrs.getAttribute(StyleConstants.NameAttribute);
	      if (tag instanceof HTML.Tag) {
	        return ((HTML.Tag) tag).isBlock();
	      }
	    }
	    return false;
	  }

	  /**
	   * A null element counts as an implied paragraph. Otherwise the text must be null or
	   * whitespace, and every child must be IMPLIED; a leaf has no children, so only its text
	   * decides.
	   */
	  public static boolean isImpliedParagraph(Element element) {
	    if (element != null) {
	      if (!isWhitespace(getElementText(element))) {
	        return false;
	      }
	      int i = 0;
	      if (!disabled) {
	        for (int j = element.getElementCount(); i < j; i++) {
	          if (!isImplied(element.getElement(i))) {
	            return false;
	          }
	        }

	      }
	    }
	    else {
	      return true;
	    }
	    return true;
	  }

	  /**
	   * Null and empty strings count as whitespace. The accepted characters include the
	   * non-breaking space.
	   */
	  public static boolean isWhitespace(String string) {
	    if (string != null && string.length() > 0) {
	      int i = 0;
	      if (!disabled) {
	        for (int length = string.length(); i < length; i++) {
	          if (!isWhitespaceChar(string.charAt(i))) {
	            return false;
	          }
	        }

	      }
	    }
	    return true;
	  }

	  /**
	   * Boolean(String) yields true only for "true", ignoring case; a missing or non-string ENDTAG
	   * gives false.
	   */
	  public static boolean isEndTag(Element element) {
	    Object endTag = element.getAttributes().getAttribute(
	            HTML.Attribute.ENDTAG);
	    if ((endTag instanceof String)) {
	      return (new Boolean((String) endTag)).booleanValue();
	    }
	    return false;
	  }

	  public static boolean isImage(Element element) {
	    return hasTag(element, HTML.Tag.IMG);
	  }

	  public static boolean isImplied(Element element) {
	    return getTag(element) == HTML.Tag.IMPLIED;
	  }

	  /**
	   * Treats both spans as half-open. For an element [10,20): range [5,10) gives false, range
	   * [15,30) gives true, and even the empty range [10,10) gives true through the second test.
	   */
	  public static boolean overlapsRange(Element e, int rangeStart, int rangeEnd) {
	    if ((e.getStartOffset() >= rangeStart && e.getStartOffset() < rangeEnd)
	            || (rangeStart >= e.getStartOffset() && rangeStart < e
	                    .getEndOffset())) {
	      return true;
	    }
	    else {
	      return false;
	    }
	  }

	  public static boolean isListItem(Element element) {
	    return hasTag(element, HTML.Tag.LI);
	  }

	  /**
	   * Only OL and UL count; DL is not a list here.
	   */
	  public static boolean isList(Element element) {
	    HTML.Tag tag = getTag(element);
	    return tag == HTML.Tag.OL || tag == HTML.Tag.UL;
	  }

	  public static boolean isFormatted(Element elem) {
	    return HtmlStyles.isPreformatted(elem.getAttributes());
	  }

	  public static boolean isParagraphElement(Element elem) {
	    return isParagraphTag(getTag(elem));
	  }

	  public static boolean isParagraphTag(HTML.Tag tag) {
	    return PARAGRAPH_TAGS.contains(tag);
	  }

	  /**
	   * Relies on WHITESPACE_CHARS having been sorted in the static initializer.
	   */
	  protected static boolean isWhitespaceChar(char c) {
	    return Arrays.binarySearch(WHITESPACE_CHARS, c) >= 0;
	  }

	  public static boolean isTable(Element element) {
	    return hasTag(element, HTML.Tag.TABLE);
	  }

	  /**
	   * Only TD counts as a cell, so TH elements are skipped by every cell helper.
	   */
	  public static boolean isCell(Element element) {
	    return hasTag(element, HTML.Tag.TD);
	  }

	  public static boolean isRow(Element element) {
	    return hasTag(element, HTML.Tag.TR);
	  }

	  /**
	   * Needs at least two elements and a pane; otherwise nothing happens. The first entry is the
	   * merge target and may be replaced in the caller's array by the last LI of a list or the
	   * last cell of a table or row. Merging two lists, two tables or two rows keeps LI, TD and
	   * TR, or TD openings, so the structure survives. All entries are rendered together, with
	   * array[0] included, and that HTML replaces the target.
	   */
	  public static void mergeElements(Element array[], ExtendedTextPane textPane)
	          throws BadLocationException, IOException {
	    if (array != null && array.length > 1 && textPane != null) {
	      EditableHtmlDocument doc = textPane.getStyledDocument();
	      Set blockTags = HtmlUtils.BLOCK_TAGS;
	      if (isList(array[0])) {
	        if (isList(array[1])) {
	          blockTags = HtmlUtils.BLOCK_TAGS_NO_LI;
	        }
	        else {
	          Element lastLi = lastListItem(array[0]);
	          if (lastLi != null) {
	            array[0] = lastLi;
	          }
	        }
	      }
	      else if (isTable(array[0])) {
	        if (isTable(array[1])) {
	          blockTags = blockTagsExcept(new HTML.Tag[] { HTML.Tag.TD,
	                  HTML.Tag.TR });
	        }
	        else {
	          Element cell = getLastCell(array[0]);
	          if (cell != null) {
	            array[0] = cell;
	          }
	        }
	      }
	      else if (isRow(array[0])) {
	        if (isRow(array[1])) {
	          blockTags = blockTagsExcept(new HTML.Tag[] { HTML.Tag.TD });
	        }
	        else {
	          Element cell = getLastCell(array[0]);
	          if (cell != null) {
	            array[0] = cell;
	          }
	        }
	      }
	      StringBuffer buffer = new StringBuffer();
	      String html = renderElements(array, textPane.getEditorKit2(), doc,
	              blockTags);
	      buffer.append(html);
	      HTML.Tag tag = getTag(array[0]);
	      // A collapsible target gets the HTML as its inner content. Otherwise the HTML is wrapped
	      // in a bare opening and closing tag of the same name, with no attributes, and the whole
	      // target is replaced.
	      if (HtmlTagStyles.isCollapsible(tag)) {
	        doc.setInnerHTML(array[0], buffer.toString());
	      }
	      else {
	        buffer.insert(0, toOpeningTagString(tag));
	        buffer.append(toClosingTagString(tag));
	        doc.setOuterHTML(array[0], buffer.toString());
	      }
	      // The remaining elements are removed only after the target has received their rendered
	      // content.
	      int i = 1;
	      if (!disabled) {
	        for (int j = array.length; i < j; i++) {
	          doc.removeElement(array[i]);
	        }

	      }
	      return;
	    }
	    return;
	  }

	  public static boolean hasTag(Element element, HTML.Tag tag) {
	    if (element != null) {
	      return hasTag(element.getAttributes(), tag);
	    }
	    else {
	      return false;
	    }
	  }

	  /**
	   * Compares by identity, which matches because HTML.Tag constants are shared instances. A
	   * null tag matches a set that has no name attribute.
	   */
	  public static boolean hasTag(AttributeSet attrs, HTML.Tag tag) {
	    if (attrs != null
	            && attrs.getAttribute(StyleConstants.NameAttribute) == tag) {
	      return true;
	    }
	    else {
	      return false;
	    }
	  }

	  /**
	   * Removes all but the element's last character. Any failure is swallowed, leaving the
	   * document unchanged.
	   */
	  public static void removeElementText(StyledDocument doc, Element element) {
	    if (element != null) {
	      try {
	        int offset = element.getStartOffset();
	        int length = element.getEndOffset() - 1 - offset;
	        if (length > 0) {
	          doc.remove(offset, length);
	        }
	      }
	      catch (Exception ble) {
	      }
	    }
	  }

	  /**
	   * A null paragraph gives start and end 0.
	   */
	  public static void applyRuns(StyledDocument doc, List list,
	          Element paragraph) {
	    int start = 0;
	    int end = 0;
	    if (paragraph != null) {
	      start = paragraph.getStartOffset();
	      end = paragraph.getEndOffset() - 1;
	    }
	    applyRuns(doc, list, start, end);
	  }

	  /**
	   * Shifts every captured run by the distance between start and the first run's start, then
	   * applies each run's attributes in turn, merging rather than replacing. Example: runs [5,8)
	   * and [8,15) replayed at start 20, end 27 give a shift of 15, so [20,23) and then [23,30)
	   * clamped to [23,27). This assumes the text has the same length as when the runs were
	   * captured.
	   */
	  public static void applyRuns(StyledDocument doc, List list, int start,
	          int end) {
	    if (list == null || list.isEmpty())
	      return;
	    ElementInfo chInfo = (ElementInfo) list.get(0);
	    int offset = start - chInfo.getStartOffset();
	    Iterator iterator = list.iterator();
	    while (!disabled && iterator.hasNext()) {
	      chInfo = (ElementInfo) iterator.next();
	      int chEnd = offset + chInfo.getEndOffset();
	      if (chEnd > end) {
	        chEnd = end;
	      }
	      doc.setCharacterAttributes(start, chEnd - start,
	              chInfo.getAttributes(), false);
	      start = chEnd;
	    }

	  }

	  /**
	   * With no runs, the text is simply inserted. Otherwise it is framed by temporary spaces,
	   * styled with applyRuns, and the spaces are removed. The list must not be null.
	   */
	  public static void insertTextWithRuns(StyledDocument doc, List list,
	          int offset, String text) throws BadLocationException {
	    if (text == null || text.length() <= 0)
	      return;
	    if (list.size() < 1) {
	      doc.insertString(offset, text, null);
	    }
	    else {
	      doc.insertString(offset, " ", null);
	      offset++;
	      doc.insertString(offset, text, null);
	      applyRuns(doc, list, offset, offset + text.length());
	      doc.insertString(offset + text.length(), " ", null);
	      // Removing the leading space shifts everything left by one, so the trailing space sits
	      // at offset + length - 1. Example: offset 10 and "abc" put the text at 11 to 13 and the
	      // space at 14, which becomes 13 after the first removal.
	      doc.remove(offset - 1, 1);
	      doc.remove(offset + text.length() - 1, 1);
	    }
	  }

	}
