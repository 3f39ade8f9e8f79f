package opentools.insight.classinsight;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RebuildImplementListener implements ActionListener {

  private final UseClassAction owner;

  RebuildImplementListener(UseClassAction owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event) {
    UseClassAction.refreshEditor(owner);
    owner.refreshContent();
  }
}
