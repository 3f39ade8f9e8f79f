/*
 * A type-cast issue that runs its first complete action automatically when both the global and the
 * type-cast auto-complete settings are on.
 */
package opentools.insight.assistant.b;

import java.util.List;

import javax.swing.Action;

import opentools.insight.assistant.IssueGroup;
import opentools.insight.assistant.IssueHighlighter;
import opentools.productivity.ProductivitySettings;

public class TypeCastIssue extends JBFixesIssue
{

  public TypeCastIssue (IssueGroup issueGroup)
  {
    super (issueGroup);
  }

  /**
   * Returns true only when an action ran; if either setting is off, or there are no actions, it
   * does nothing.
   */
  public boolean autoComplete ()
  {
    boolean result = false;

    if ( canBeAutoCompleted () == false )
      return result;

    List actions = getCompleteActions ();

    if ( actions.isEmpty () == false )
    {
      IssueHighlighter.runAction (this, (Action)actions.get (0));
      result = true;
    }
    return result;
  }

  public boolean canBeAutoCompleted ()
  {
    return ProductivitySettings.isAutoCompleteIssues () && ProductivitySettings.isAutoCompleteTypeCastIssues ();
  }

}
