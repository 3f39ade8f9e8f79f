/*
 * Treats a to-do tag inside a source comment as a persistent task whose fields are stored in the
 * comment text itself. findTodoComment finds the tag's range on the reported line and copies the
 * text into commentText. parseAttributes then fills priority, completion, description, owner,
 * dates and reminder from the serialized fields. Each setter stores a value only when it differs
 * and then writeTodoToDocument replaces the comment with the re-serialized task, so the document
 * and the fields stay in step. Offsets come from the attached highlight when there is one,
 * otherwise from the stored start and end.
 */
package opentools.insight.assistant.b;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.jbuilder.node.java.JavaStructureError;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.viewer.NodeViewMap;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.Element;

import opentools.codegen.EditorTextUtil;
import opentools.codegen.SourcePathResolver;
import opentools.insight.assistant.AbstractIssue;
import opentools.insight.assistant.IssueGroup;
import opentools.tasks.Keyed;
import opentools.tasks.PersistentTask;
import opentools.tasks.TaskSerializer;

public class ToDoIssue extends AbstractIssue implements PersistentTask, Keyed
{

  public static final int PRIORITY_NORMAL = 1;
  public static final String TODO_TAG = "@todo";
  protected static final DateFormat DATE_FORMAT = DateFormat.getDateInstance (DateFormat.SHORT);
  protected static final DateFormat DATE_TIME_FORMAT = DateFormat.getInstance ();

  /**
   * Stored range, -1 until findTodoComment or setRange sets it; it is used only while no highlight
   * is attached.
   */
  protected int endOffset = -1;
  protected String projectPath = null;
  protected int startOffset = -1;
  protected String commentText = null;

  /**
   * Starts at normal priority and kind 2, and only for a project of the JBProject type stores the
   * resolved class name of the edited file, which getFileName returns; otherwise projectPath stays
   * null.
   */
  public ToDoIssue (IssueGroup issueGroup)
  {
    super (issueGroup);
    priority = PRIORITY_NORMAL;
    setKind (2);

    FileNode fileNode = NodeViewMap.getNode ((EditorPane)issueGroup.getAssistant ().getEditorPane ());

    if (fileNode.getProject () instanceof JBProject)
        projectPath = SourcePathResolver.resolveClassName (fileNode.getUrl ().toString (), (JBProject)fileNode.getProject ());
  }

  public boolean canBeCompleted ()
  {
    return true;
  }

  public List getCompleteActions ()
  {
    return super.getCompleteActions ();
  }

  public static String encodeTaskText (String todoText)
  {
    return TaskSerializer.extractDescription (todoText);
  }

  public int getEndOffset ()
  {
    // The highlight is used when present because its offsets track later edits, while the stored
    // fields do not.
    return highlight == null ? endOffset : highlight.getEndOffset ();
  }

  public String getFileName ()
  {
    return projectPath;
  }

  public int getStartOffset2 ()
  {
    return highlight == null ? startOffset : highlight.getStartOffset ();
  }

  public void findTodoComment (JavaStructureElement element, JavaStructureError error)
  {
    Document doc = getGroup ().getAssistant ().getEditorPane ().getDocument ();
    // element.line and element.column are 1-based, hence the -1 for the root element index and for
    // the column.
    Element elt = doc.getDefaultRootElement ().getElement (element.line - 1);
    startOffset = elt.getStartOffset () + element.column - 1;

    // find the comment text
    int commentStart = -1;

    try
    {
      char[] a = doc.getText (elt.getStartOffset (), elt.getEndOffset () - elt.getStartOffset ()).toCharArray ();

      for ( int i = element.column - 1; i < a.length; i++ )
      {
        switch ( a[i] )
        {

        case '\n':
        case '\r':
        case '\f':
          endOffset = elt.getStartOffset () + i;
          // Setting i to a.length ends the loop once the break leaves the switch.
          i = a.length;
          break;

        case '*':
          // The bounds check keeps a '*' in the last position from reading past the array.
          if ( i < a.length - 1 && a[i + 1] == '/' )
          {
            endOffset = elt.getStartOffset () + i;
            i = a.length;
          }
          break;

        case '@':
          if ( commentStart == -1 )
            commentStart = elt.getStartOffset () + i;
          break;

        default:
          break;
        }
      }
      // With no '@' on the rest of the line, the start stays at the error column.
      if ( commentStart > -1 )
      {
        startOffset = commentStart;
      }
      commentText = doc.getText (startOffset, endOffset - startOffset);
      parseAttributes ();
    }
    catch (Exception e)
    {
      e.printStackTrace ();
    }
  }

  /**
   * Sets the range of the tag symbols in the document.
   *
   * @param startOffset the start offset of the tag symbols
   * @param endOffset the end offset of the tag symbols
   */
  public void setRange (int startOffset, int endOffset)
  {
    this.startOffset = startOffset;
    this.endOffset = endOffset;
  }

  protected void writeTodoToDocument ()
  {
    StringBuffer s = new StringBuffer ();

    s.append (TODO_TAG);
    s.append (" ");
    TaskSerializer.serialize (this, s);
    s.append (" ");

    // now insert the result and remove the old text
    EditorPane editor = (EditorPane)getGroup ().getAssistant ().getEditorPane ();
    editor.startUndoGroup ();
    try
    {
      int start = getStartOffset2 ();
      int end = getEndOffset ();

      EditorTextUtil.insertText (editor, end, s.toString ());
      editor.getDocument ().remove (start, end - start);
    }
    catch (Exception e)
    {
      e.printStackTrace ();
    }
    finally
    {
      editor.endUndoGroup ();
    }
  }

  /**
   * Is true while the editor is editable and enabled.
   *
   * @return is true while the editor is editable and enabled.
   */
  public boolean isEditable ()
  {
    JEditorPane editor = getEditorPane ();
    return editor.isEditable () && editor.isEnabled ();
  }

  /**
   * Same reference, including both null, counts as equal; a null first argument against a non-null
   * second does not.
   */
  protected boolean equalsNullSafe (Object one, Object other)
  {
    if ( one == other )
      return true;
    if ( one == null )
      return false;

    return one.equals (other);
  }

  public static void main (String[] args)
  {
    ToDoIssue todo = new ToDoIssue (null);

    todo.commentText = TODO_TAG + " description ";
    todo.parseAttributes ();
  }

  protected void prepare ()
  {
    // The actions appear in this order, toggle then edit then remove, and the list is filled
    // before super.prepare runs.
    completeActions = new ArrayList ();
    completeActions.add (new CompleteToggleAction (this));
    completeActions.add (new EditTodoAction (this));
    completeActions.add (new RemoveToDoAction (this));
    completePrompt = "To Do";
    super.prepare ();
  }

  protected void parseAttributes ()
  {
    int todoStart = commentText.indexOf (TODO_TAG);

    if ( todoStart == -1 )
      return;

    todoStart += TODO_TAG.length ();
    String text = commentText.substring (todoStart, commentText.length ()).trim ();

    HashMap params = TaskSerializer.parseFields (text);

    if ( params.containsKey ("priority") )
    {
      priority = ((Integer)params.get ("priority")).intValue ();
    }
    if ( params.containsKey ("completed") )
    {
      completed = ((Boolean)params.get ("completed")).booleanValue ();
    }
    if ( params.containsKey ("description") )
    {
      description = (String)params.get ("description");
    }
    if ( params.containsKey ("owner") )
    {
      owner = (String)params.get ("owner");
    }
    if ( params.containsKey ("startDate") )
    {
      startDate = (Date)params.get ("startDate");
    }
    if ( params.containsKey ("dueDate") )
    {
      dueDate = (Date)params.get ("dueDate");
    }
    if ( params.containsKey ("reminderOn") )
    {
      reminderOn = ((Boolean)params.get ("reminderOn")).booleanValue ();
    }

  }

  /**
   * Like every setter here, this writes back only on a real change, so setting the same value
   * again neither edits the document nor adds an undo step.
   */
  public void setCompleted (boolean completed)
  {
    if ( isCompleted () != completed )
    {
      super.setCompleted (completed);
      writeTodoToDocument ();
    }
  }

  public void setDescription (String description)
  {
    // The new value is passed first, so a null new description against a non-null old one counts
    // as a change.
    if ( equalsNullSafe (description, this.description) == false )
    {
      super.setDescription (description);
      writeTodoToDocument ();
    }
  }

  public void setDueDate (Date dueDate)
  {
    if ( equalsNullSafe (dueDate, this.dueDate) == false )
    {
      super.setDueDate (dueDate);
      writeTodoToDocument ();
    }
  }

  public void setOwner (String owner)
  {
    if ( equalsNullSafe (owner, this.owner) == false )
    {
      super.setOwner (owner);
      writeTodoToDocument ();
    }
  }

  public void setPriority (int priority)
  {
    if ( getPriority () != priority )
    {
      super.setPriority (priority);
      writeTodoToDocument ();
    }
  }

  public void setReminderOn (boolean reminderOn)
  {
    if ( isReminderOn () != reminderOn )
    {
      super.setReminderOn (reminderOn);
      writeTodoToDocument ();
    }
  }

  public void setStartDate (Date startDate)
  {
    if ( equalsNullSafe (startDate, this.startDate) == false )
    {
      super.setStartDate (startDate);
      writeTodoToDocument ();
    }
  }

  /**
   * Tests whether the specified offset should be highlighted by this issue.
   *
   * @param offset the 0-based offset to test
   * @return true if the offset should be highlighted by this issue
   */
  public boolean accepts (int offset)
  {
    int start = getStartOffset2 ();
    int end = getEndOffset ();

    // Inclusive at both ends, so an offset just after the last character of the tag is still
    // accepted.
    return offset >= start && offset <= end;
  }

}
