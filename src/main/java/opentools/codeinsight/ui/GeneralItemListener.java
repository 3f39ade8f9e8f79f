/*
 * Forwards every item state change it receives to the import-mode handler of the
 * SearchOptionsPanel given at construction.
 */
package opentools.codeinsight.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class GeneralItemListener implements ItemListener{
  private final SearchOptionsPanel generalPage;

  GeneralItemListener(SearchOptionsPanel generalPage) {
    this.generalPage = generalPage;
  }

  public void itemStateChanged(ItemEvent e) {
    generalPage.onImportModeChanged(e);
  }
}
