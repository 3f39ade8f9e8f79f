/*
 * Exposes the IDE's own fixes for a parse error as completion actions of this issue. bindError
 * keeps the error. prepare asks ErrorManager for the fixers that match the active browser node and
 * that error's info. collectFixes flattens each ActionGroup into its member actions, and addFixes
 * wraps every action in an IssueActionWrapper2 marked complete. Subclasses can filter the
 * flattened list by overriding addFixes.
 */
package opentools.insight.assistant.b;

import com.borland.jbuilder.java.ErrorManager;
import com.borland.jbuilder.node.java.JavaStructureError;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import opentools.insight.assistant.AbstractIssue;
import opentools.insight.assistant.IssueActionWrapper2;
import opentools.insight.assistant.IssueGroup;
import opentools.insight.assistant.NumberedShortcutList;

public class JBFixesIssue extends ParseErrorIssue
{
  protected JavaStructureError error;

  public JBFixesIssue(IssueGroup group)
  {
    super(group);
    setPriority(3);
    setKind(1);
  }//constructor(IssueGroup)

  protected void collectFixes(Action[] actions)
  {
    Action action = null;
    List   fixes = new ArrayList();

    for(int i = 0; i < actions.length; ++i)
    {
      action = actions[i];

      // Groups are expanded one level only; an ActionGroup nested inside a group is added as a
      // single action.
      if(action instanceof ActionGroup)
      {
        ActionGroup group = (ActionGroup)actions[i];
        Action[] groupFixes = group.getActions();

        for(int j = 0; j < groupFixes.length; ++j)
        {
          fixes.add(groupFixes[j]);
        }//for
      }//if
      else
      {
        fixes.add(action);
      }//else
    }//for

    addFixes(fixes);
  }//method: collectFixes()

  protected void addFixes(List fixes)
  {
    IssueActionWrapper2 newAction = null;
    Action action = null;

    for(int i = 0; i < fixes.size(); ++i)
    {
      action = (Action)fixes.get(i);

      newAction = new IssueActionWrapper2(action);
      newAction.putValue("isComplete", Boolean.TRUE);

      // The test reads the list as it grows, so only the first fix added to an empty list becomes
      // the default and gets the Shift-complete keystroke. If the list already holds actions, none
      // of the fixes is the default.
      if(completeActions.isEmpty())
      {
        newAction.putValue("isDefault", Boolean.TRUE);
        newAction.putValue(
          Action.ACCELERATOR_KEY, 
          AbstractIssue.getShiftCompleteKeyStroke()
        );
      }//if

      completeActions.add(newAction);
    }//for
  }//method: addFixes()

  /**
   * Reports that the issue can be completed whatever the completable field holds and whether or
   * not any fix was found.
   */
  public boolean canBeCompleted()
  {
    return true;
  }//method: canBeCompleted()

  public JavaStructureError getError()
  {
    return this.error;
  }//method: getError()

  public void bindError( JavaStructureError error, 
                         int mode               )
  {
    super.bindError(error, mode);
    this.error = error;
  }//method: bindError(JavaStructureError, int)

  protected void prepare()
  {
    try 
    {
      // An existing list is kept, so actions already in it stay ahead of the fixes. Running
      // prepare twice on the same issue appends the fixes a second time.
      if(completeActions == null)
      {
        completeActions = new NumberedShortcutList();
      }//if

      // The cast expects the active node to be a FileNode. A ClassCastException, a null browser or
      // a failure inside ErrorManager is caught below and printed, and super.prepare is then
      // skipped.
      Action[] fixes = 
        ErrorManager.getErrorFixers(
          (FileNode)Browser.getActiveBrowser().getActiveNode(), 
          error.info );      

      collectFixes(fixes);
      super.prepare();
    }//try
    catch(Exception ex)
    {
      ex.printStackTrace();
    }//catch
  }//method: prepare()
}//class: JBFixesIssue
