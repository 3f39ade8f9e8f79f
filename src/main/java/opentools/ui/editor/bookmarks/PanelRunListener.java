package opentools.ui.editor.bookmarks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's remove-all handler.
 */
class PanelRunListener implements ActionListener
{
  /**
   * Every event from this listener goes to this one dialog's remove-all handler.
   */
  private final BookmarkManagerDialog panel;

  /**
   * Create a PanelRunListener
   *
   * @param panel dialog receiving the events
   */
  PanelRunListener(BookmarkManagerDialog panel)
  {
    this.panel = panel;
  }

  /**
   * @param event triggering the action listener
   * @see ActionEvent
   */
  public void actionPerformed(ActionEvent event)
  {
    panel.removeAll(event);
  }
}
