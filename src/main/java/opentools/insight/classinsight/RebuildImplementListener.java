/*
 * Action listener that ignores the event, closes the owner's popup through
 * UseClassAction.closePopupOnBrowse and then calls onActivate on the owner.
 */
package opentools.insight.classinsight;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RebuildImplementListener implements ActionListener {

  private final UseClassAction owner;

  RebuildImplementListener(UseClassAction owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event) {
    UseClassAction.closePopupOnBrowse(owner);
    owner.onActivate();
  }
}
