/*
 * Action listener that ignores the event, closes the owner's popup through
 * UseClassAction.closePopupOnUse and then calls handleSelection(0).
 */
package opentools.insight.classinsight;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshImplementListener implements ActionListener {

  private final UseClassAction owner;

  RefreshImplementListener(UseClassAction owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event) {
    UseClassAction.closePopupOnUse(owner);
    owner.handleSelection(0);
  }
}
