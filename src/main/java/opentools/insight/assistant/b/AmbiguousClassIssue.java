/*
 * Turns a parse error that names an ambiguous class into one replacement choice per candidate.
 * bindError reads argument 1 of the error info as the class name and collects the candidates from
 * every third argument after it, sorted alphabetically. prepare moves the first candidate that
 * AssistantSettings records for the current project to the front of that list. It then builds one
 * ReplaceIssuesAction per candidate, marking only the first as the default. getSlaves exposes the
 * candidates list to MasterIssue callers.
 */
package opentools.insight.assistant.b;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.java.JavaStructureError;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.NodeViewMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;

import opentools.insight.assistant.IssueGroup;
import opentools.insight.assistant.MasterIssue;
import opentools.insight.assistant.NumberedShortcutList;

public class AmbiguousClassIssue extends ParseErrorIssue
                                 implements MasterIssue
{
  protected List    candidateNames = new ArrayList();
  protected String  className = null;
  protected List    candidates = new ArrayList();

  public AmbiguousClassIssue(IssueGroup group)
  {
    super(group);
    priority = 3;
    setKind(1);
    completable = true;
  }//constructor

  /**
   * Returns argument 1 of the error info, or null when the error has one argument or none. It does
   * not touch the fields of any issue.
   */
  public static String extractClassName(JavaStructureError error)
  {
    String className = null;

    if(error.info.getArgumentCount() > 1)
    {
      className = error.info.getArgument(1);
    }//if

    return className;
  }//method: extractClassName()

  public String getClassName()
  {
    return className;
  }//method: getClassName()

  /**
   * Resolves the project from the node shown in the assistant's editor pane. prepare calls it
   * again for every candidate it checks.
   */
  protected JBProject findProject()
  {
    EditorPane editorPane = 
      (EditorPane)group.getAssistant().getEditorPane();
    Node activeNode = NodeViewMap.getNode(editorPane);
    return (JBProject)activeNode.getProject();
  }//method: findProject()

  public List getSlaves()
  {
    return candidates;
  }//method: getSlaves()

  public void bindError( JavaStructureError error,
                         int mode                   )
  {
    super.bindError(error, mode);

    if(error.info.getArgumentCount() > 1)
    {
      className = error.info.getArgument(1);

      // Candidates are read at argument indexes 2, 5, 8 and so on, skipping the two arguments
      // after each one. With 8 arguments, only indexes 2 and 5 are read.
      for(int i = 2; i < error.info.getArgumentCount(); i += 3)
      {
        candidateNames.add(error.info.getArgument(i));
      }//for

      Collections.sort(candidateNames );
    }//if
  }//method: bindError(JavaStructureError, int)
  
  protected void prepare()
  {
    Action action = null;
    String name = null;

    completeActions = new NumberedShortcutList();

    // the first preferred candidate is moved to the front of the list
    for(int i = 0; i < candidateNames.size(); ++i)
    {
      name = (String)candidateNames.get(i);

      if(AssistantSettings.getInstance().containsValue(findProject(), name))
      {
        // Removing and reinserting at index 0 keeps the others in sorted order. The break moves at
        // most one name, so [a, b, c] with b preferred becomes [b, a, c].
        candidateNames.remove(i);
        candidateNames.add(0, name);
        break;
      }//if
    }//for

      for( int i = 0; i < candidateNames.size(); ++i )
        {
          name = (String)candidateNames.get(i);
          // Only index 0 is flagged as default: the preferred candidate if one was found,
          // otherwise the alphabetically first.
          action = new ReplaceIssuesAction(this, name, i==0);
          completeActions.add(action );
        }//for


    prepared = true;
  }//method: prepare()
}//class: AmbiguousClassIssue
