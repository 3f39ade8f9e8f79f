package opentools.insight;

import opentools.insight.popup.PopupController;
import opentools.ui.popup.DefaultPopupModel;

class StoppingSelectionListener extends DefaultPopupModel {

  private final StructureTree owner;
  
  StoppingSelectionListener(StructureTree owner) {
    this.owner = owner;
  }

  public void install(PopupController pc) {
    owner.timer.stop();
    super.install(pc);
  }

  public void uninstall(PopupController pc) {
  }
}
