/*
 * Finds how far an unclosed quote reaches and offers one default action that inserts the matching
 * closing quote. markWordAfter sets the range from the opening quote. For a character literal it
 * scans a single character or escape sequence, and for a string it runs to the first line break or
 * delimiter. prepare uses isCharLiteral to choose between ' and ".
 */
package opentools.insight.assistant.b;

import javax.swing.text.Document;
import javax.swing.text.Element;

import opentools.insight.assistant.IssueAction;
import opentools.insight.assistant.IssueGroup;
import opentools.insight.assistant.NumberedShortcutList;

public class UnclosedCharacterLiteralIssue extends ParseErrorIssue
{

  /**
   * Set by markWordAfter when the opening quote is a single quote; it decides which quote prepare
   * offers.
   */
  protected boolean charLiteral = false;

  public UnclosedCharacterLiteralIssue (IssueGroup issueGroup)
  {
    super (issueGroup);
    completable = true;
  }

  protected void markWordAfter (Document doc, Element token, int index)
  {
    try
    {
      // index points one past the opening quote, so the range starts on the quote itself.
      startOffset = token.getStartOffset () + index - 1;

      // deal with character literal
      char[] a = doc.getText (token.getStartOffset (),
                              token.getEndOffset () - token.getStartOffset ()).toCharArray ();

      if ( a[index - 1] == '\'' )
      {
        charLiteral = true;

        boolean prevSlash = false;
        boolean unicode = false;
        int i = index;

        for ( ; i < a.length; i++ )
        {
          char c = a[i];

          switch ( c )
          {

          // A second backslash falls through to default and ends the escape as a plain escaped
          // character, so '\\ stops right after it.
          case '\\':
            if ( prevSlash == false )
            {
              prevSlash = true;
              continue;
            }

          default:

            if ( prevSlash == false )
              break; // nothing else is expected

            if ( unicode )
            { // scan up to 4 characters
              if ( Character.isLetterOrDigit (c) )
              {
                if ( i - index != 5 )
                  continue;
              }
              else if ( i - index > 2 )
                i--;
              break; // closing is found
            }

            if ( Character.isDigit (c) )
            { // scan up to 3 digits
              if ( i - index != 3 )
                continue;
            }
            else if ( i - index > 1 )
              i--;
            break; // closing is found

          // A 'u' counts as a unicode escape only right after a backslash; otherwise it ends the
          // scan as a plain character.
          case 'u':

            if ( prevSlash == false )
            {
              break;
            }
            else
            {
              unicode = true;
              continue;
            }
          }

          break;
        }
        endOffset = token.getStartOffset () + i + 1;
        return;
      }

      int i = index;

      // For a string literal the range ends just before the first line break, ';', ',', ')' or
      // '}'.
      for ( ; i < a.length; i++ )
      {
        switch ( a[i] )
        {

        case '\r':
        case '\n':
        case '\f':

        case ';':
        case ',':
        case ')':
        case '}':

          endOffset = token.getStartOffset () + i;
          return;
        }
      }
      // With no stopping character, the range runs to the end of the token.
      endOffset = token.getStartOffset () + i;
    }
    catch (Exception e)
    {
      e.printStackTrace ();
    }
  }

  public int getPosition ()
  {
    return endOffset;
  }

  /**
   * Returns true if an unclosed character literal was found.
   *
   * @return true if an unclosed character literal was found.
   */
  public boolean isCharLiteral ()
  {
    return charLiteral;
  }

  /**
   * Replaces the actions from super.prepare with one default action that completes and removes
   * this issue by inserting the quote matching the literal kind.
   */
  protected void prepare ()
  {
    super.prepare ();
    completeActions = new NumberedShortcutList ();

    IssueAction autoCompleteAction = new IssueAction (this, isCharLiteral () ? "'" : "\"");
    autoCompleteAction.setComplete (true);
    autoCompleteAction.setRemove (true);
    autoCompleteAction.setShortDescription ("Insert closing quota " + (isCharLiteral () ? "'" : "\""));
    autoCompleteAction.setActionType (3);
    autoCompleteAction.setDefault (true);

    completeActions.add (autoCompleteAction);
  }

}
