/*
 * Offers two insertions at the error column: '(' as the default and '[' as the alternative, both
 * placed at columnOffset. prepare rebuilds the list on every call before running the inherited
 * prepare. Unlike its sibling issues, the constructor does not change completable.
 */
package opentools.insight.assistant.b;

import javax.swing.Action;

import opentools.insight.assistant.IssueAction;
import opentools.insight.assistant.IssueGroup;
import opentools.insight.assistant.NumberedShortcutList;

public class MissingParenthesisOrBracketIssue extends ParseErrorIssue
{
  public MissingParenthesisOrBracketIssue(IssueGroup group)
  {
    super(group);
  }//constructor

  protected void prepare()
  {
    Action action = null;
    completeActions = new NumberedShortcutList();
    action = new IssueAction(this, "(");
    ( ( IssueAction )action ).setComplete( true );
    ( ( IssueAction )action ).setRemove( true );
    ( ( IssueAction )action ).setOffset( columnOffset );
    ( ( IssueAction )action ).setDefault( true );
    ( ( IssueAction )action ).setShortDescription
      (   "Add missing '('" );

    completeActions.add(action );

    // This one is not marked as the default, so '(' stays the only default choice.
    action = new IssueAction(this, "[");
    ( ( IssueAction )action ).setComplete( true );
    ( ( IssueAction )action ).setRemove( true );
    ( ( IssueAction )action ).setOffset( columnOffset );
    ( ( IssueAction )action ).setShortDescription
      (   "Add missing '['" );

    completeActions.add(action );
    super.prepare();
  }//method: prepare()
}//class: MissingParenthesisOrBracketIssue
