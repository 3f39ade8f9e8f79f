/*
 * Forwards every action event it receives to the stop-on-exact-match handler of the
 * SearchOptionsPanel given at construction.
 */
package opentools.codeinsight.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GeneralActionListener implements ActionListener {
  private final SearchOptionsPanel generalPage;

  GeneralActionListener(SearchOptionsPanel generalPage) {
    this.generalPage = generalPage;
  }

  public void actionPerformed(ActionEvent e) {
    generalPage.onStopExactMatchAction(e);
  }
}
