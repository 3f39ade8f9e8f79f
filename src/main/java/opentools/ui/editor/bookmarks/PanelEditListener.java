package opentools.ui.editor.bookmarks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's move-down handler.
 */
class PanelEditListener implements ActionListener
{

  /**
   * Every event from this listener goes to this one dialog's move-down handler.
   */
  private final BookmarkManagerDialog panel;

  /**
   * Create a PanelEditListener
   *
   * @param panel dialog receiving the events
   */
  PanelEditListener(BookmarkManagerDialog panel)
  {
    this.panel = panel;
  }

  /**
   * @param event triggering the action listener
   * @see ActionEvent
   */
  public void actionPerformed(ActionEvent event)
  {
    panel.moveDown(event);
  }
}
