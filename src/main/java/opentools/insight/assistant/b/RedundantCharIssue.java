/*
 * Offers one default action that removes the redundant character given at construction. The action
 * is an IssueAction with null text and action type 1, placed at columnOffset. With a null
 * character, prepare builds nothing and skips the inherited prepare.
 */
package opentools.insight.assistant.b;

import javax.swing.Action;

import opentools.insight.assistant.IssueAction;
import opentools.insight.assistant.IssueGroup;
import opentools.insight.assistant.NumberedShortcutList;

public class RedundantCharIssue extends ParseErrorIssue
{
  protected String character = null;

  public RedundantCharIssue(IssueGroup group, String redundantChar)
  {
    super(group);
    this.character  =  redundantChar;
    completable = true;
  }//constructor(IssueGroup, String)

  protected void prepare()
  {
    if(character != null)
    {
      completeActions = new NumberedShortcutList();

      Action action = new IssueAction(this, null);
      ( ( IssueAction )action ).setComplete( true );
      ( ( IssueAction )action ).setRemove( true );
      ( ( IssueAction )action ).setOffset( columnOffset );
      ( ( IssueAction )action ).setDefault( true );
      ( ( IssueAction )action ).setShortDescription
        (   "Remove redundant '"
          + character
          + "'" );

      ( ( IssueAction )action ).setActionType( 1 );
      completeActions.add(action );

      super.prepare();
    }//if
  }//method: prepare()
}//class: RedundantCharIssue
