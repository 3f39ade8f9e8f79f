/*
 * Moves a ContextSwitcher's selection one class marker toward the end of the list when the down
 * button is clicked, then refreshes its navigation.
 */
package opentools.insight;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Context down switcher.
 */

class DownListener implements ActionListener {

 private final ContextSwitcher owner;

  DownListener(ContextSwitcher owner)  {
    this.owner=owner;
  }

  public void actionPerformed(ActionEvent e) {
    ContextSwitcher.incrementIndex(owner);
    owner.updateNavigation();
  } 
}
