/*
 * Action listener that ignores the event and passes its owning action to
 * BrowseClassAction.resetAfterSearch.
 */
package opentools.insight.classinsight;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseClassListener implements ActionListener {

  private final BrowseClassAction owner;

  BrowseClassListener(BrowseClassAction owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event) {
    BrowseClassAction.resetAfterSearch(owner);
  }
}
