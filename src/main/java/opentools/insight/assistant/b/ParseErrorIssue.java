/*
 * Base for issues built from a parser error. bindError turns the error position into a document
 * range held in startOffset and endOffset, plus a columnOffset from the range start to the error
 * column. The mode decides how the range is found: one character at the caret position, the
 * identifier before or after the column with fallbacks, or a fixed four-character window from
 * markRange. resolveStart and resolveEnd prefer the highlight once one exists and otherwise use
 * these fields. getPosition adds columnOffset to the start, and subclasses use columnOffset to
 * place the text they insert.
 */
package opentools.insight.assistant.b;

import com.borland.jbuilder.node.java.JavaStructureError;
import com.borland.primetime.editor.EditorPane;
import com.sun.tools.javac.v8.util.Position;

import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.Element;

import opentools.insight.assistant.AbstractIssue;
import opentools.insight.assistant.IssueGroup;
import opentools.insight.assistant.IssueHighlighter;

public class ParseErrorIssue extends AbstractIssue
{
  /** Opaque flags; nothing sets them. */
  public static int compatFlag = 0;
  public static int debugFlag = 0;

  /**
   * MODE_SINGLE and MODE_CARET take the default branch of bindError, which calls markRange.
   * MODE_SINGLE also skips the final check for unset offsets.
   */
  public final static int MODE_NONE = 0;
  public final static int MODE_SINGLE = 1;
  public final static int MODE_BACKWARD = 2;
  public final static int MODE_FORWARD = 3;
  public final static int MODE_CARET = 4;

  /**
   * -1 means the offset is not set. markWordAfter relies on startOffset still being -1 on entry to
   * record the first identifier character.
   */
  protected int startOffset = -1;
  protected int endOffset = -1;
  /**
   * Distance from the range start to the error column. It is 0 after either word scan.
   */
  protected int columnOffset = 0;

  public ParseErrorIssue(IssueGroup group)
  {
    super(group);
    setPriority(3);
    setKind(1);
  }//constructor

  /**
   * Marks about four characters ending two past the column, capped at the trimmed line end, or
   * starting at the column when it is column 1. The start is clamped to 0 and the end to the
   * document length minus 1.
   */
  protected void markRange(Document doc, Element lineElement, int column)
  {
    try
    {
      String  line = doc.getText( 
                              lineElement.getStartOffset(), 
                              lineElement.getEndOffset() - 
                              lineElement.getStartOffset());

      int columnPos = column - 1;
      
      if(columnPos != 0)
      {
        // Example: the line starts at 100, column is 10 so columnPos is 9, and the trimmed length
        // is 30. Then endOffset = min(11, 30) + 100 = 111, startOffset = 107, and columnOffset =
        // 100 + 9 - 107 = 2.
        endOffset = Math.min(columnPos + 2, trimmedLength(line))
                           + lineElement.getStartOffset();
        startOffset = endOffset - 4;
      }//if
      else
      {
        startOffset = columnPos + lineElement.getStartOffset();
        endOffset = startOffset + 4;
      }//else

      if(startOffset < 0)
      {
        startOffset = 0;
      }//if

      int length = doc.getLength();

      if(endOffset > length -1)
      {
        endOffset = length - 1;
      }//if

      // This is measured from the final start, so clamping the start to 0 makes columnOffset
      // larger.
      columnOffset = lineElement.getStartOffset() + columnPos - startOffset;
    }//try
    catch(Exception ex)
    {
      ex.printStackTrace();
    }//catch
  }//method: markRange(Document, Element, int)

  /**
   * Scans left from the character just before the column to the start of the identifier that ends
   * there. Example: for the line "  foo(" at column 6, i runs 4, 3, 2, 1 and then steps back to 2.
   * That gives a start of line + 2 and an end of line + 5, which covers "foo".
   */
  protected void markWordBefore(Document doc, Element lineElement, int column)
  {
    try
    {
      String document = 
        doc.getText( 
          lineElement.getStartOffset(), 
          lineElement.getEndOffset() - lineElement.getStartOffset());
      int i;
      char[] lineChars = document.toCharArray();

      // If the character before the column is not part of an identifier, i ends at column - 1 and
      // the range is empty. bindError detects that as startOffset == endOffset.
      for(i = column - 2; i >= 0; --i )
      {
        if(!Character.isJavaIdentifierPart(lineChars[i]))
        {
           ++i;
           break;
        }//if
      }//for

      startOffset = lineElement.getStartOffset() + (i < 0 ? 0: i);
      endOffset = lineElement.getStartOffset() + column - 1;
      columnOffset = 0;
    }//try
    catch(Exception ex)
    {
      ex.printStackTrace();
    }//catch
  }//method: markWordBefore(Document, Element, int)

  /**
   * Finds the first identifier run at or after the column. Example: for "a = foo;" at column 3,
   * the scan skips '=' and ' ', sets the start at index 4 and stops at ';', so the range is line +
   * 4 to line + 7. With no identifier found, startOffset stays -1 and the end is the line's end.
   */
  protected void markWordAfter(Document doc, Element lineElement, int column)
  {
    String document = null;
    
    try
    {
      document = 
        doc.getText( 
          lineElement.getStartOffset(), 
          lineElement.getEndOffset() - lineElement.getStartOffset());

      char[] lineChars =document.toCharArray();
      int i;

      for( i = column - 1; i < lineChars.length; ++i )
      {
        if(Character.isJavaIdentifierPart(lineChars[i]))
        {
          if(startOffset == -1)
          {
            startOffset = lineElement.getStartOffset() + i;
          }//if
        }//if
        else if(startOffset != -1)
        {
          break;
        }//else if
      }//for

      endOffset = lineElement.getStartOffset() + i;
      columnOffset = 0;
    }//try
    catch(Exception ex)
    {
      ex.printStackTrace();
    }//catch
  }//method: markWordAfter(Document, Element, int)

  /**
   * The highlight's offsets take precedence once one exists; the fields hold only the values bound
   * from the error.
   */
  public int resolveEnd()
  {
    return (highlight == null)? endOffset: highlight.getEndOffset();
  }//method: resolveEnd()

  /**
   * Returns the length without trailing '\n', '\f' or '\b' characters, so "ab\n" gives 2. A break
   * inside the switch only leaves the switch, so a string made only of those characters returns
   * its full length.
   */
  protected int trimmedLength(String s)
  {
    int length = s.length();

    for(int i = length - 1; i >=0; --i)
    {
      switch(s.charAt(i))
      {
        case '\n':
        case '\f':
        case '\b':
        {
          break;
        }//case

        default:
        {
          return i + 1;
        }//default
      }//switch
    }//for

    return length;
  }//method: trimmedLength(String);

  /**
   * Document offset of the error column. In the markRange example this is 107 + 2 = 109, which
   * equals the line start 100 plus columnPos 9.
   */
  public int getPosition()
  {
    return resolveStart() + columnOffset;
  }//method: getPosition()

  public int resolveStart()
  {
    return (highlight == null)? startOffset: highlight.getStartOffset();
  }//method: resolveStart()

  public void bindError( JavaStructureError error, 
                         int mode                )
  {
    setDescription(error.info.getMessage());

    // Line and column are treated as 1-based: the line element index and the character index both
    // subtract 1.
    int linePos = Position.line(error.pos);
    int column = Position.column(error.pos);

    IssueHighlighter assistant = getGroup().getAssistant();
    Document sourceDocument = assistant.getEditorPane().getDocument();

    Element lineElement = 
      sourceDocument.getDefaultRootElement().getElement(linePos - 1);

    switch(mode)
    {
      case MODE_NONE:
      {
        // MODE_NONE uses the editor's own line and column conversion to mark one character.
        // columnOffset is left as it was.
        startOffset = ((EditorPane)getEditorPane()).calcCaretPosition(linePos, column);
        endOffset = startOffset + 1;
        break;
      }//case

      case MODE_BACKWARD:
      {
        markWordBefore(sourceDocument, lineElement, column);

        // An empty word leads to the opposite scan and, if that is empty as well, to the fixed
        // window from markRange.
        if(startOffset == endOffset)
        {
          markWordAfter(sourceDocument, lineElement, column);
        }//if

        if(startOffset == endOffset)
        {
          markRange(sourceDocument, lineElement, column);
        }//if

        break;
      }//case 

      case MODE_FORWARD:
      {
        markWordAfter(sourceDocument, lineElement, column);

        if(startOffset == endOffset)
        {
          markWordBefore(sourceDocument, lineElement, column);
        }//if

        if(startOffset == endOffset)
        {
          markRange(sourceDocument, lineElement, column);
        }//if

        break;
      }//case

      default:
      {
        markRange(sourceDocument, lineElement, column);
        break;
      }//default
    }//switch

    // Any offset still -1 here, such as after markWordAfter found no identifier, falls back to
    // markRange.
    if(mode != MODE_SINGLE)
    {
      if((startOffset == -1) || (endOffset == -1))
      {
        markRange(sourceDocument, lineElement, column);
      }//if
    }//if
  }//method: bindError(JavaStructureError,int)

  /**
   * Editing requires the editor pane to be both editable and enabled.
   */
  public boolean canEdit()
  {
    JEditorPane pane = getEditorPane();
    return (pane.isEditable() && pane.isEnabled());
  }//method: canEdit()
}//class: ParseErrorIssue
