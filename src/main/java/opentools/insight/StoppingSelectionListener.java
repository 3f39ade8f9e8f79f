/*
 * Popup model that stops the owner ListCompletionAction's refresh timer each time a popup
 * controller installs it; its uninstall does nothing and does not call the base class.
 */
package opentools.insight;

import opentools.insight.popup.PopupController;
import opentools.ui.popup.DefaultPopupModel;

class StoppingSelectionListener extends DefaultPopupModel {

  private final ListCompletionAction owner;
  
  StoppingSelectionListener(ListCompletionAction owner) {
    this.owner = owner;
  }

  public void install(PopupController pc) {
    owner.refreshTimer.stop();
    super.install(pc);
  }

  public void uninstall(PopupController pc) {
  }
}
