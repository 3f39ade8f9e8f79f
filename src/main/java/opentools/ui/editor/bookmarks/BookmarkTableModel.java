/*
 * Table model for the bookmark dialog that adds only an editability rule to the sortable base
 * model.
 */
package opentools.ui.editor.bookmarks;

import app.ui.table.SortSettings;
import app.ui.table.SortingTableColumn;

class BookmarkTableModel extends SortSettings {
    private final BookmarkManagerDialog dialog;

    BookmarkTableModel(BookmarkManagerDialog dialog,
                           SortingTableColumn[] columns, Class editableClass) {
        super(columns, editableClass);
        this.dialog = dialog;
    }

    /**
     * The column is matched against the dialog's model indices. Only description and persistent
     * cells can be edited. Bookmark number, line number and any other index stay read-only.
     */
    public boolean isCellEditable(int row, int column) {
        boolean result = false;
        switch (column) {
            case BookmarkManagerDialog.COLUMN_PERSISTENT:
            case BookmarkManagerDialog.COLUMN_DESCRIPTION:
                result = true; break;
            case BookmarkManagerDialog.COLUMN_LINE_NUMBER:
            case BookmarkManagerDialog.COLUMN_BOOKMARK_NUMBER:
            default:;
        }
        return result;
    }
}
