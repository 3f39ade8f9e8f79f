package opentools.codeinsight.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class GeneralItemListener implements ItemListener{
  private final StructureTree generalPage;

  GeneralItemListener(StructureTree generalPage) {
    this.generalPage = generalPage;
  }

  public void itemStateChanged(ItemEvent e) {
    generalPage.onItemStateChanged(e);
  }
}
