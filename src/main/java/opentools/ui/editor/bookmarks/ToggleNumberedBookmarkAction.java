/*
 * Uses the bookmark number itself as the short description. Running it calls addNumberedBookmark,
 * which clears the number if this line already holds it and otherwise moves the number to this
 * line.
 */
package opentools.ui.editor.bookmarks;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ToggleNumberedBookmarkAction extends AbstractAction
{
  protected int number = -1;
  protected EditorPane pane = null;
  protected int line = -1;

  public ToggleNumberedBookmarkAction(EditorPane ep, int lineNo, int number)
  {
    pane = ep;
    line = lineNo;
    this.number = number;
    putValue(Action.SHORT_DESCRIPTION, Integer.toString(number));
    putValue(Action.LONG_DESCRIPTION, "Toggle numbered bookmark");
  }

  public void actionPerformed(ActionEvent e)
  {
    BookmarkManager.getInstance().addNumberedBookmark(pane, number, line);
  }
}
