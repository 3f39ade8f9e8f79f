/*
 * Action listener that ignores the event, closes the owner's popup through
 * ImplementInterfaceAction.closePopupOnBrowse and then calls onActivate on the owner.
 */
package opentools.insight.classinsight;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RebuildConstructorListener implements ActionListener {

  private final ImplementInterfaceAction owner;

  RebuildConstructorListener(ImplementInterfaceAction owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event) {
    ImplementInterfaceAction.closePopupOnBrowse(owner);
    owner.onActivate();
  }
}
