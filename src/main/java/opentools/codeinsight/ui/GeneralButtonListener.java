package opentools.codeinsight.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GeneralButtonListener implements ActionListener {
  private final StructureTree generalPage;

  GeneralButtonListener(StructureTree generalPage) {
    this.generalPage = generalPage;
  }

  public void actionPerformed(ActionEvent e) {
    generalPage.onButtonAction(e);
  }
}
