package opentools.ui.editor.bookmarks;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Enables the remove-all button of the dialog while its table has rows.
 */
class RowCountListener implements TableModelListener
{
  private final BookmarkManagerDialog panel;

  /**
   * Create a RowCountListener
   *
   * @param panel dialog whose button state is updated on changes
   */
  RowCountListener(BookmarkManagerDialog panel)
  {
    this.panel = panel;
  }

  /**
   * @param event the table change
   * @see TableModelEvent
   */
  public void tableChanged(TableModelEvent event)
  {
    // Reads the dialog's fields directly and recomputes on every kind of table change.
    panel.removeAllButton.setEnabled(panel.bookmarkTableModel.getRowCount() > 0);
  }
}
