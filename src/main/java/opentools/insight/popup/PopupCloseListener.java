/*
 * When the popup menu is about to hide, it clears the global popping flag and this button's own
 * flag, drops the static popupMenu reference and repaints the button.
 */
package opentools.insight.popup;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupCloseListener implements PopupMenuListener
{
  private final DropDownButton mMenu;

  PopupCloseListener (DropDownButton menu)
  {
    mMenu = menu;
  }

  public void popupMenuWillBecomeVisible (PopupMenuEvent e)
  {
    // not used
  }

  public void popupMenuWillBecomeInvisible (PopupMenuEvent e)
  {
    DropDownButton.setGlobalPopping (false);
    DropDownButton.setPopping (mMenu, false);
    DropDownButton.popupMenu = null;
    mMenu.repaint ();
  }

  public void popupMenuCanceled (PopupMenuEvent e)
  {
    // not used
  }
}
