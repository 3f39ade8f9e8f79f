/*
 * Action listener that acts only when the owner's allowsPopup returns true: it closes the popup
 * through closePopupOnImplement and then calls handleSelection(0); otherwise the event has no
 * effect.
 */
package opentools.insight.classinsight;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshConstructorListener implements ActionListener {

  private final ImplementInterfaceAction owner;

  RefreshConstructorListener(ImplementInterfaceAction owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event) {
    if (owner.allowsPopup()) {
      ImplementInterfaceAction.closePopupOnImplement(owner);
      owner.handleSelection(0);
    }
  }
}
