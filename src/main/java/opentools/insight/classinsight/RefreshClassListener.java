/*
 * Action listener that ignores the event, calls BrowseClassAction.resetAfterSelect on its owner
 * and then the owner's handleSelection(0).
 */
package opentools.insight.classinsight;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshClassListener implements ActionListener {

  private final BrowseClassAction owner;

  RefreshClassListener(BrowseClassAction owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event) {
    BrowseClassAction.resetAfterSelect(owner);
    owner.handleSelection(0);
  }
}
