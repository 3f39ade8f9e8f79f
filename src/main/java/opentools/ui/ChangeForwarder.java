package opentools.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards change events to the timeout panel.
 */
class ChangeForwarder implements ChangeListener {
  private final TimeoutPanel timeoutPanel;

  /**
   * @param timeoutPanel the timeout panel to forward to.
   */
  ChangeForwarder(TimeoutPanel timeoutPanel) {
    super();
    this.timeoutPanel = timeoutPanel;
  }

  /**
   * Invoke the change handling through the panel.
   * 
   * @param event the event that contains the change data.
   */
  public void stateChanged(final ChangeEvent event) {
    // Every change notification is passed on as it arrives, unfiltered and unchanged, to the one
    // panel fixed at construction.
    timeoutPanel.onSliderChanged(event);
  }
};
