/*
 * Offers to insert one character that a parse error reports as missing. bindError takes that
 * character from the error's first argument. prepare builds a single default action that inserts
 * it at columnOffset. When no character was found, prepare leaves the actions alone and skips the
 * inherited prepare.
 */
package opentools.insight.assistant.b;

import com.borland.jbuilder.node.java.JavaStructureError;

import javax.swing.Action;

import opentools.insight.assistant.IssueAction;
import opentools.insight.assistant.IssueGroup;
import opentools.insight.assistant.NumberedShortcutList;

public class MissingCharIssue extends ParseErrorIssue
{
  protected String character = null;

  public MissingCharIssue(IssueGroup group)
  {
    super(group);
    completable = true;
  }//constructor

  public void bindError( JavaStructureError error, 
                         int mode              )
  {
    super.bindError(error, mode);

    // The "<identifier>" argument yields no character. A quoted argument such as "';'" gives ";"
    // from index 1, and an unquoted one such as ";" gives its first char. An empty argument makes
    // substring throw StringIndexOutOfBoundsException.
    if(!"<identifier>".equals(error.info.getArgument(0)))
    {
      String argument = error.info.getArgument(0);

      if(argument.startsWith("'"))
      {
        this.character = argument.substring(1, 2);
      }//if
      else
      {
        this.character = argument.substring(0, 1);
      }//else
    }//if
  }//method: bindError(JavaStructureError, int)

  protected void prepare()
  {
    if(character != null)
    {
      completeActions  = new NumberedShortcutList();
      // columnOffset comes from the range that the superclass's bindError marked, so the insertion
      // lands at the error column within that range.
      Action action = new IssueAction(this, this.character);
      ( ( IssueAction )action ).setComplete( true );
      ( ( IssueAction )action ).setRemove( true );
      ( ( IssueAction )action ).setOffset( columnOffset );
      ( ( IssueAction )action ).setDefault( true );
      ( ( IssueAction )action ).setShortDescription
        (   "Add missing '"
          + this.character
          + "'" );

      completeActions.add( action );

      super.prepare();
    }//if
  }//method: prepare()
}//class: MissingCharIssue
