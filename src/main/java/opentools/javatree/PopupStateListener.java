/*
 * Keeps the controller's popupVisible flag in step with its popup menu: set just before the menu
 * shows and cleared before it hides.
 */
package opentools.javatree;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupStateListener implements PopupMenuListener
{
  private final StructureTreeController owner;
  PopupStateListener(StructureTreeController owner)
  {
    this.owner = owner;
  }
  public void popupMenuCanceled(PopupMenuEvent e)
  {
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
  {
    owner.popupVisible = false;
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent e)
  {
    owner.popupVisible = true;
  }
}
