/*
 * Helpers for editor text and highlighting. They cut the document into TextSpan pieces (a line, or
 * the identifier under the caret), then answer questions about a piece either by scanning its
 * characters or by comparing the Style at a position with a style kind from the document's style
 * map. Span offsets are document offsets, while the string checks index the span text, so the span
 * wrappers subtract start before calling them.
 */
package opentools.codegen;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;

import javax.swing.JEditorPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyledEditorKit;

public class EditorTextUtil 
{

  /**
   * Replaces only plain spaces, so tabs stay. Null returns null, and an empty string is returned
   * as is.
   */
  public static String replaceSpacesWithNewlines(String input)
  {
    if (input == null) {
      return null;
    }
    int len = input.length();
    if (len == 0) {
      return input;
    }
    StringBuffer sb = new StringBuffer(len);
    for (int i = 0; i < len; ++i) {
      char ch = input.charAt(i);
      if (ch == ' ') {
        ch = '\n';
      }
      sb.append(ch);
    }
    return sb.toString();
  }

  
  public static Element getLineElement(EditorDocument doc, int offset) throws BadLocationException
  {
    Element standardRoot;
    standardRoot = doc.getDefaultRootElement();
    // Picks the child of the default root element whose range holds the offset; callers treat that
    // element as the line.
    return standardRoot.getElement(standardRoot.getElementIndex(offset));
  }
  
 
  public static Element getLineElement(EditorPane editor, int offset) throws BadLocationException
  {
    EditorDocument doc = (EditorDocument) editor.getDocument();
    return getLineElement(doc, offset);
  }

  
  public static TextSpan createTextSegment(Element element) throws BadLocationException
  {
    TextSpan textSpan = new TextSpan();
    
    textSpan.start = element.getStartOffset();
    textSpan.end = element.getEndOffset();
    textSpan.element = element;
    
    EditorDocument doc = (EditorDocument) textSpan.element.getDocument();
    textSpan.text = doc.getText(textSpan.start, textSpan.end - textSpan.start);
    
    return textSpan;
  }
  
 
  public static TextSpan getTextSegmentAt(EditorPane editor, int caretOffset) throws BadLocationException
  {
    // Get text segment for line containing caret
    return createTextSegment( getLineElement(editor, caretOffset) );
  }
  
  
  /**
   * Steps from offset while characters are identifier parts. Going left it returns the index of
   * the first identifier character; going right, the index just past the last. Example: in foo.bar
   * with offset 5, left gives 4 and right gives 7. The character at offset is itself tested, so a
   * non-identifier there returns offset going right and offset+1 going left.
   */
  public static int findIdentifierBoundary(String s, int offset, boolean fLeft)
  {
    int step, limit;
    
    if (fLeft) {
      step  = -1;
      limit = -1;
    }
    else {
      step  = 1;
      limit = s.length();
    }

    for (;;) {
      if (offset != limit) {
        if (Character.isJavaIdentifierPart(s.charAt(offset)))
          offset += step;
        else {
          // Step back onto the last identifier character
          if (fLeft) {
            offset++;
          }
          break;
        }
      }
      else {
        break;
      }
    }
    
    // Running off the line start leftward leaves offset at -1, which becomes 0.
    if (offset < 0) {
      offset = 0;
    }
    
    return offset;
  }

 
  public static TextSpan getWordSegmentAt(EditorPane editor, int caretOffset) throws BadLocationException
  {
    // Get text segment for line containing caret
    TextSpan textSpan = getTextSegmentAt(editor, caretOffset);
    int start = textSpan.start;
    int end = textSpan.end;
    
    int caretOffsetInString = caretOffset - start;
    
    // Word limits within line
    int newStart = findIdentifierBoundary(textSpan.text, caretOffsetInString, true);
    int newEnd = findIdentifierBoundary(textSpan.text, caretOffsetInString, false);
    
    // Keep the end from falling before the start
    if (newStart > newEnd) {
      newEnd = newStart;
    }
    
    // Word limits within document
    textSpan.start = newStart + start;
    textSpan.end = newEnd + start;
    
    // There is no word if both start and end are the same
    if (textSpan.start == textSpan.end) {
      return null;
    }
    else {
      caretOffsetInString = newStart;
    }
    
    EditorDocument doc = (EditorDocument) textSpan.element.getDocument();
    // The text is re-read so the span holds only the word, not the whole line.
    textSpan.text = doc.getText(textSpan.start, textSpan.end - textSpan.start);
    
    return textSpan;
  }

  
  public static Style getStyleBefore(TextSpan segment, int caretOffset)
  {
    EditorDocument.StyledLeafElement element = (EditorDocument.StyledLeafElement)segment.element;
    
    int offset = caretOffset;
    // Starts at the character before the caret, then skips whitespace leftward but never past the
    // span start. The result is the style of the nearest preceding non-blank character.
    if (caretOffset > segment.start) {
      --offset;
    }
    
    while (offset > segment.start && element.isWhitespace(offset)) {
      --offset;
    }
    
    return element.getStyle(offset);
  }

  public static void insertText(JEditorPane editor, int insertPosition, String text) throws BadLocationException
  {
    EditorKit kit = editor.getEditorKit();
    // A styled kit's current input attributes are applied, so inserted text takes the typing
    // attributes; other kits insert with no attributes.
    if (kit instanceof StyledEditorKit) {
      AttributeSet attr = ((StyledEditorKit)kit).getInputAttributes();
      editor.getDocument().insertString(insertPosition, text, attr);
    }
    else {
      editor.getDocument().insertString(insertPosition, text, null);
    }
  }

  public static boolean isBlank(TextSpan label)
  {
    return label == null || label.text == null || label.text.trim().length() == 0;
  }
  
  public static boolean isInCharLiteral(TextSpan textSegment, int insertPosition)
  {
    if (textSegment == null) {
      return false;
    } else {
      return isCharLiteralAt(textSegment.text, insertPosition - textSegment.start);
    }
  }
  
  public static boolean isCharLiteralAt(String text, int insertPosition)
  {
    // Looks back up to three characters. It returns true when a single quote sits right before the
    // position, or right before one or two backslashes. Position 0, and any position at or past
    // the text end, give false. Example: in 'a' position 1 is true, and in '\n' position 2 is
    // true.
    if (insertPosition == 0) {
      return false;
    }
    
    if (insertPosition >= text.length()) {
      return false;
    }
    
    char prev = text.charAt(insertPosition - 1);
    if (prev == '\'') {
      return true;
    }
    
    if (prev == '\\' && insertPosition > 1) {
      prev = text.charAt(insertPosition - 2);
      if (prev == '\'') {
        return true;
      }
      
      if (prev == '\\' && insertPosition > 2) {
        prev = text.charAt(insertPosition - 3);
        if (prev == '\'') {
          return true;
        }
      }
      
    }
    
    return false;
  }
  
  public static boolean isStyleKind5(TextSpan textSegment)
  {
    return hasStyleAtStart(textSegment, 5);  
  }

  public static boolean hasStyleKind6(TextSpan textSegment, int insertPosition)
  {
    return hasStyleAt(textSegment, 6, insertPosition); 
  }

  public static boolean isStyleKind6(TextSpan textSegment)
  {
    return hasStyleAtStart(textSegment, 6);  
  }
  
  public static boolean hasStyleKind10(TextSpan textSegment, int insertPosition)
  {
    return hasStyleAt(textSegment, 10, insertPosition);
  }

  public static boolean isStyleKind10(TextSpan textSegment)
  {
    return hasStyleAtStart(textSegment, 10);  
  }

  public static boolean isStyleKind9(TextSpan textSegment)
  {
    return hasStyleAtStart(textSegment, 9);
  }
  
  public static boolean isInStringLiteral(TextSpan textSegment, int insertPosition)
  {
    if (textSegment == null) {
      return false;
    } else {
      return isInsideQuotes(textSegment.text, insertPosition - textSegment.start);
    }
  }
  
  public static boolean isInsideQuotes(String text, int insertPosition)
  {
    if (text == null) {
      return false;
    }
    
    if (text.length() == 0) {
      return false;
    }
    
    // Counts unescaped double quotes before the position, and an odd count means inside a string.
    // prev is reset after a backslash pair, so a quote after two backslashes still counts.
    // Example: in a "x" b, position 4 sees one quote and gives true, while position 5 sees two and
    // gives false.
    int ind = 0;
    char prev = '\n';
    int count = 0;
    
    while (ind < insertPosition) {
      char ch = text.charAt(ind);
      if (ch == '"' && prev != '\\') {
        ++count;
      }
      prev = prev == '\\' && ch == '\\' ? '\0' : ch;
      ++ind;
    }

    if (count > 0) {
      return count % 2 != 0;
    } else {
      return false;
    }
  }
  
  public static boolean isAfterStyleRun(TextSpan textSegment, int insertPosition)
  {
    // Walks leftward from the character before the position while each character has style kind 4.
    // It returns true as soon as one has kind 9, and false at any other style or once the walk
    // passes the span start.
    boolean result = false;
    int  start  = insertPosition - 1;
    int  offset = start - textSegment.start;
    String text = textSegment.text;
     
    while (offset >= 0) {            
      if (hasStyleAt(textSegment, 9, start)) {
        result = true;
        break;
      }
        
      if (!hasStyleAt(textSegment, 4, start)) {
        result = false;
        break;
      }
      else {
        --start;
        --offset;
      }
    }
    
    return result;
  }
  
  /**
   * Needs a non-empty string, since charAt(0) throws otherwise.
   */
  public static boolean startsWithDigit(String s)
  {
    return Character.isDigit(s.charAt(0));
  }
    
  public static boolean hasStyleAt(TextSpan textSegment, int styleKind, int insertPosition)
  {
    boolean found = false;
    EditorDocument.StyledLeafElement element = (EditorDocument.StyledLeafElement)textSegment.element;
    try {
      // Styles are matched by identity against the style map entry for the kind. Any exception
      // from this lookup gives false instead of propagating.
      Style style = element.getStyle(insertPosition);
      
      if (style != null) {
        EditorDocument doc = (EditorDocument)element.getDocument();
        found = doc.getStyleMap().getStyle(styleKind) == style;
      }
    }
    catch (Exception e) {
    }
    return found;
  }

  public static boolean hasStyleAtStart(TextSpan textSegment, int styleKind)
  {
    return hasStyleAt(textSegment, styleKind, textSegment.start);
  }
}
