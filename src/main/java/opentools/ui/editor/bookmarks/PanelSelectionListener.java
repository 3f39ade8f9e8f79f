package opentools.ui.editor.bookmarks;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Updates the dialog's button states when the selection changes.
 */

class PanelSelectionListener implements ListSelectionListener
{
  private final BookmarkManagerDialog panel;

  /**
   * Create a PanelSelectionListener
   *
   * @param panel dialog whose button states are updated
   */
  PanelSelectionListener(BookmarkManagerDialog panel)
  {
    this.panel = panel;
  }

  /**
   * @param event the selection change
   * @see ListSelectionEvent
   */
  public void valueChanged(ListSelectionEvent event)
  {
    // Runs on every selection change, including intermediate adjusting events.
    panel.updateButtonStates();
  }
}
