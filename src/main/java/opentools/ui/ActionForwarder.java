package opentools.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to trigger the behavior in the panel.
 */
class ActionForwarder implements ActionListener {
  private final TimeoutPanel timeoutPanel;

  /**
   * @param timeout the panel to forward the action to.
   */
  ActionForwarder(TimeoutPanel timeout) {
    super();
    // The panel is fixed at construction; every action event this listener receives goes to that
    // one panel, unchanged and unfiltered.
    this.timeoutPanel = timeout;
  }

  /**
   * method that calls the action behavior on the panel indirectly.
   * 
   * @param event the event that contains the click data.
   */
  public void actionPerformed(final ActionEvent event) {
    timeoutPanel.onButtonAction(event);
  }

}
