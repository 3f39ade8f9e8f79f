/*
 * Ties the caret listener to the popup's visibility, so caret moves only matter while the popup
 * shows.
 */
package opentools.insight;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupMenuHandler implements PopupMenuListener {
  private final CompletionAction owner;

  PopupMenuHandler(final CompletionAction owner) {
    this.owner = owner;
  }

  public void popupMenuCanceled(PopupMenuEvent e) {
  }
  
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    // Removal runs before onPopupClosed, which stops the timers and returns focus to the editor.
    if (owner.editor != null)
      owner.editor.getCaret().removeChangeListener(CompletionAction.getCaretListener(owner));
    
    owner.onPopupClosed();
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    if (owner.editor != null)
      owner.editor.getCaret().addChangeListener(CompletionAction.getCaretListener(owner));
    // Refreshes the clear button's state each time the popup opens.
    owner.updateButtonState();
  }
}
