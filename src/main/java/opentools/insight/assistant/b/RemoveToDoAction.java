package opentools.insight.assistant.b;

import com.borland.jbuilder.editor.JavaStyleMap;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.Element;
import javax.swing.text.Style;

import opentools.codegen.TextSpan;
import opentools.insight.icons.Images;

/**
 * Removes a ToDo marker from the source.
 */
class RemoveToDoAction extends AbstractAction
{
  protected ToDoIssue issue = null;

  public RemoveToDoAction(ToDoIssue issue)
  {
    this.issue = issue;
    putValue(SHORT_DESCRIPTION, "Remove");
    putValue(SMALL_ICON, Images.REMOVE);
    putValue("isRemove", Boolean.TRUE);
  }

  public void actionPerformed(ActionEvent evt)
  {
    // Does nothing unless the issue reports itself editable.
    if (issue.isEditable())
      removeText();
  }

  /**
   * Removes the issue's text from the surrounding comment, or the whole
   * comment if nothing else is left in it
   */
  protected void removeText()
  {
    int debugFlag = ParseErrorIssue.debugFlag;
    TextSpan range = findRange();
    if (range != null)
    {
      // Drops the issue's text, using offsets relative to the comment. Example: range.start 100,
      // issue from 110 to 120, so the text keeps 0..10 and 20..end.
      String text = range.text;

      // the comment text without the issue's text
      text = text.substring(0, issue.getStartOffset2()-range.start)+text.substring(issue.getEndOffset()-range.start, text.length());

      // get the string between the first and last three characters
      String comment = text.startsWith("//") ? text.substring(2).trim() : text.substring(3,text.length()-2).trim();

      // get the editor instance
      EditorPane editor = (EditorPane)issue.getGroup().getAssistant().getEditorPane();
      EditorDocument doc = (EditorDocument)editor.getDocument();
      // All removals form one undo step. The group is closed in finally so an exception cannot
      // leave it open.
      editor.startUndoGroup();

      try
      {

        // Nothing but the comment markers is left, so the whole comment goes.
        if ("".equals(comment))
        {
          // if this is just a comment, remove it all
          doc.remove(range.start, range.end-range.start);
  
          // remove the line as well if only line breaks are left on it
          if (range.element != null)
          {
            // trim already strips line breaks at both ends, so the line is removed only when
            // nothing but whitespace is left on it.
            String text2 = doc.getText(range.element.getStartOffset(), range.element.getEndOffset()-range.element.getStartOffset()).trim();
            boolean remove = true;
            char[] chars = text2.toCharArray();

            for (int i = 0, first = debugFlag; first != 0 || i < chars.length; first = 0, i++)
            {
              switch (chars[i])
              {
                case '\n':
                case '\f':
                case '\r':
                  if (debugFlag == 0)
                    continue;
                  break;
                default:
                  break;
              }
              remove = false;
              if (debugFlag == 0)
                break;
            }

            // This removal includes the line's own line break.
            if (remove)
              doc.remove(range.element.getStartOffset(), range.element.getEndOffset()-range.element.getStartOffset());
          }
          // we're done
          if (debugFlag == 0)
            return;
        }

        // otherwise remove only the issue's text
        doc.remove(issue.getStartOffset2(), issue.getEndOffset()-issue.getStartOffset2());
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      finally
      {
        editor.endUndoGroup();
      }
    }
  }

  /**
   * Finds the range of comment text around the issue
   */
  protected TextSpan findRange()
  {
    // Walks the per-character styles outward from the issue's start until a character has neither
    // comment style. Returns null if an exception comes before the span is built.
    int debugFlag = ParseErrorIssue.debugFlag;
    TextSpan range = null;

    // starting point
    int caretPosition = issue.getStartOffset2();

    // default values is the range
    int StartPosition = caretPosition;
    int EndPosition = caretPosition;

    try
    {
      EditorDocument doc = (EditorDocument)issue.getGroup().getAssistant().getEditorPane().getDocument();

      // get the root element
      Element ContextRoot = doc.getDefaultRootElement();

      JavaStyleMap itab = (JavaStyleMap)doc.getStyleMap();
      // A character in either of these styles counts as part of the comment.
      Style commentStyle = itab.getStyle(5);
      Style tagStyle = itab.getStyle(31);

      // get the line of the starting point
      int currentElementIndex = ContextRoot.getElementIndex(caretPosition);
      int elementCount = ContextRoot.getElementCount();

      // scan backwards for the start of the comment
      backward:
      for (int i=currentElementIndex, first=debugFlag; first != 0 || i >= 0; first=0, i--)
      {

        // Assumes every line element is a StyledLeafElement.
        EditorDocument.StyledLeafElement currentElement = (EditorDocument.StyledLeafElement)(ContextRoot.getElement(i));

        // the offset we start from
        int offset =(i == currentElementIndex ? (caretPosition - currentElement.getStartOffset() -1) : (currentElement.getEndOffset()-currentElement.getStartOffset()-1));

        // On the issue's line the scan starts just before the starting point. On earlier lines it
        // starts at the last character, the line break.
        for (int firstChar=debugFlag; firstChar != 0 || offset >= 0; firstChar=0, offset--)
        {
          // not part of the comment?
          Style se = currentElement.getStyle(currentElement.getStartOffset()+offset);
          // The first character in neither style ends the whole backward scan through the label.
          if ((se != commentStyle) && (se != tagStyle) && debugFlag == 0)
            break backward;
          // Example: starting point 50, chars 47-49 in comment style, 46 not. StartPosition ends
          // at 47.
          StartPosition--;
        }
      }

      // now scan forwards for the end of the comment
      forward:
      for (int i=currentElementIndex, first=debugFlag; first != 0 || i < elementCount; first=0, i++)
      {

        EditorDocument.StyledLeafElement currentElement = (EditorDocument.StyledLeafElement)(ContextRoot.getElement(i));

        // the offset we start from
        int offset = 0;
        int eleoffset = currentElement.getEndOffset()-currentElement.getStartOffset();
        if (i == currentElementIndex) // use the current offset or the start of the line
          offset = (caretPosition - currentElement.getStartOffset()-1);

        // On later lines the scan starts at column 0. Example: starting point 50, 49..59 in
        // comment style, 60 not. EndPosition reaches 61, then 60 as an exclusive end.
        for (int firstChar=debugFlag; firstChar != 0 || offset < eleoffset; firstChar=0, offset++)
        {
          // not part of the comment?
          Style se = currentElement.getStyle(currentElement.getStartOffset()+offset);
          if ((se != commentStyle) && (se != tagStyle) && debugFlag == 0)
            break forward;
          EndPosition++;
        }
      }

      // the forward scan started one character before the starting point
      EndPosition --;

      // build the range
      range = new TextSpan();
      range.start = StartPosition;
      range.end = EndPosition;

      range.text = doc.getText(StartPosition, EndPosition-StartPosition);
      // keep the line if the range lies within it
      Element currentElement = ContextRoot.getElement(currentElementIndex);
      // Only a comment lying within one line gets an element, so multi-line comments never remove
      // their line.
      if ((currentElement.getStartOffset() <= StartPosition) && (EndPosition <= currentElement.getEndOffset()))
        range.element = currentElement;

    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    return range;
  }
}
