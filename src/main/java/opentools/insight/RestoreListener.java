/*
 * Timer callback that puts back the status bar icon and text a ContextSwitcher saved before it
 * showed a timeout warning.
 */
package opentools.insight;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Restore action status bar.
 */

class RestoreListener implements ActionListener  {

  private final ContextSwitcher owner;

  RestoreListener(ContextSwitcher owner)  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.restoreState();
  }
}
