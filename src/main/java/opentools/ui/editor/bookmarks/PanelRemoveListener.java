package opentools.ui.editor.bookmarks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's go-to handler.
 */
class PanelRemoveListener implements ActionListener
{

  /**
   * Every event from this listener goes to this one dialog's go-to handler.
   */
  private final BookmarkManagerDialog panel;

  /**
   * Create a PanelRemoveListener
   *
   * @param panel dialog receiving the events
   */
  PanelRemoveListener(BookmarkManagerDialog panel)
  {
    this.panel = panel;
  }

  /**
   * @param event triggering the action listener
   * @see ActionEvent
   */
  public void actionPerformed(ActionEvent event)
  {
    panel.goTo(event);
  }
}
