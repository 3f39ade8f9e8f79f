package opentools.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item state changed events to a timeout panel.
 */
class ItemForwarder implements ItemListener {
  private final TimeoutPanel timeoutPanel;

  /**
   * @param timeoutPanel the timeout panel to forward to.
   */
  ItemForwarder(TimeoutPanel timeoutPanel) {
    super();
    this.timeoutPanel = timeoutPanel;
  }

  /**
   * Invoke the check changed indirectly.
   * 
   * @param event the item event for the click.
   */
  public void itemStateChanged(final ItemEvent event) {
    // Both selection and deselection arrive here, so the panel has to read the event's state
    // change to tell them apart.
    timeoutPanel.onCheckChanged(event);
  }
}
