/*
 * Toggles an unnumbered bookmark on a fixed pane and line through the shared BookmarkManager. It
 * removes the bookmark there if the line has one, or adds a new one if not.
 */
package opentools.ui.editor.bookmarks;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ToggleBookmarkAction2 extends AbstractAction
{
  protected EditorPane pane = null;
  protected int line = -1;

  public ToggleBookmarkAction2(EditorPane ep, int lineNo)
  {
    pane = ep;
    line = lineNo;
    putValue(Action.SHORT_DESCRIPTION, "Toggle Bookmark");
    putValue(Action.LONG_DESCRIPTION, "Toggle unnumbered bookmark");
  }

  public void actionPerformed(ActionEvent e)
  {
    BookmarkManager.getInstance().toggleBookmarkOnLine(pane, line);
  }
}
