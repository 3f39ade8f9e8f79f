/*
 * Forwards every action event it receives to the case-sensitive handler of the SearchOptionsPanel
 * given at construction.
 */
package opentools.codeinsight.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GeneralButtonListener implements ActionListener {
  private final SearchOptionsPanel generalPage;

  GeneralButtonListener(SearchOptionsPanel generalPage) {
    this.generalPage = generalPage;
  }

  public void actionPerformed(ActionEvent e) {
    generalPage.onCaseSensitiveAction(e);
  }
}
