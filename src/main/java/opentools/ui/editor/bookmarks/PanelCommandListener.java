package opentools.ui.editor.bookmarks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's move-up handler.
 */
class PanelCommandListener implements ActionListener
{
  /**
   * Every event from this listener goes to this one dialog's move-up handler.
   */
  private final BookmarkManagerDialog panel;

  /**
   * Create a PanelCommandListener
   *
   * @param panel dialog receiving the events
   */
  PanelCommandListener(BookmarkManagerDialog panel)
  {
    this.panel = panel;
  }

  /**
   * @param event triggering the action listener
   * @see ActionEvent
   */
  public void actionPerformed(ActionEvent event)
  {
    panel.moveUp(event);
  }
}
