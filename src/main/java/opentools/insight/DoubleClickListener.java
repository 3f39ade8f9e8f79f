/*
 * Turns a double-click in the popup into a selection; single clicks do nothing.
 */
package opentools.insight;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickListener extends MouseAdapter {
  private final CompletionAction owner;
  
  DoubleClickListener(final CompletionAction owner) {
    this.owner = owner;
  }

  public void mouseClicked(final MouseEvent e) {
    if (e.getClickCount() == 2) {
      // The popup is refreshed before the selection is handled when the action selects on click.
      if (owner.shouldSelectOnClick()) {
        owner.refresh();
      }
      owner.onMouseClick(e.getModifiers());
    }
  }
}
