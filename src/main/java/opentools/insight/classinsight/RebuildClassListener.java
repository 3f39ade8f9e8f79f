/*
 * Action listener that ignores the event, calls BrowseClassAction.resetAfterOpen on its owner and
 * then the owner's onActivate, in that order.
 */
package opentools.insight.classinsight;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RebuildClassListener implements ActionListener {

  private final BrowseClassAction owner;

  RebuildClassListener(BrowseClassAction owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event) {
    BrowseClassAction.resetAfterOpen(owner);
    owner.onActivate();
  }
}
