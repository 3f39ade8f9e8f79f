package opentools.codeinsight.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GeneralActionListener implements ActionListener {
  private final StructureTree generalPage;

  GeneralActionListener(StructureTree generalPage) {
    this.generalPage = generalPage;
  }

  public void actionPerformed(ActionEvent e) {
    generalPage.onAction(e);
  }
}
