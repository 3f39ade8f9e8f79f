/*
 * Moves a ContextSwitcher's selection one class marker toward the start of the list when the up
 * button is clicked, then refreshes its navigation.
 */
package opentools.insight;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Context up switcher.
 */

class UpListener implements ActionListener  {

  private final ContextSwitcher owner;

  UpListener(ContextSwitcher owner)  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    ContextSwitcher.decrementIndex(owner);
    owner.updateNavigation();
  } 
}
