/*
 * Puts two constructor actions ahead of the IDE's fixes for this error. prepare starts a fresh
 * list with the insight constructors action and then the editor's constructor-fix action, both
 * tied to the end of the highlight. The insight action is the default and carries the
 * Shift-complete keystroke. JBFixesIssue.prepare then keeps that list and appends the IDE fixes
 * through the overridden addFixes. Since the list is no longer empty by then, none of the appended
 * fixes becomes the default.
 */
package opentools.insight.assistant.b;

import java.util.List;

import javax.swing.Action;

import opentools.insight.assistant.IssueActionWrapper2;
import opentools.insight.assistant.IssueGroup;
import opentools.insight.assistant.NumberedShortcutList;
import opentools.insight.classinsight.InsightActions;
import opentools.insight.editor.EditorMouseReleaseAdapter;

public class MissingDefaultConstructorIssue extends JBFixesIssue
{
  public MissingDefaultConstructorIssue(IssueGroup group)
  {
    super(group);
  }//constructor(IssueGroup)

  /**
   * Drops the first IDE fix and passes the rest on. An empty list adds nothing.
   */
  protected void addFixes(List fixes)
  {
    if(!fixes.isEmpty())
    {
      fixes.remove(0);
      super.addFixes(fixes);
    }//if
  }//method: addFixes()

  protected void prepare() 
  {
    completeActions = new NumberedShortcutList();
    Action action = null;

    // getHighlight must be non-null here, or prepare throws before any fix is gathered.
    int offset = getHighlight().getEndOffset();
    action = 
      new IssueActionWrapper2(InsightActions.constructorsAction, offset);

    action.putValue("isDefault", Boolean.TRUE);
    action.putValue(Action.ACCELERATOR_KEY, getShiftCompleteKeyStroke());
    completeActions.add(action);

    action = new IssueActionWrapper2(EditorMouseReleaseAdapter.constructorFixAction, offset);
    completeActions.add(action);
    super.prepare();
  }//method: prepare()
}//class: MissingDefaultConstructorIssue
