/*
 * Action listener that ignores the event and calls ImplementInterfaceAction.closePopupOnSelect on
 * the owning action it was built with.
 */
package opentools.insight.classinsight;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseConstructorListener implements ActionListener {

  private final ImplementInterfaceAction owner;

  BrowseConstructorListener(ImplementInterfaceAction owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event) {
    ImplementInterfaceAction.closePopupOnSelect(owner);
  }
}
