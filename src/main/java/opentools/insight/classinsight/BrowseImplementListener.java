/*
 * Action listener that ignores the event and calls UseClassAction.closePopupOnSelect on the owning
 * action it was built with.
 */
package opentools.insight.classinsight;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseImplementListener implements ActionListener {

  private final UseClassAction owner;

  BrowseImplementListener(UseClassAction owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event) {
    UseClassAction.closePopupOnSelect(owner);
  }
}
