/*
 * Renders a bookmark's line number right-aligned in a table cell, showing it one-based.
 */
package opentools.ui.editor.bookmarks;

import app.ui.table.SortSettings;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class LineNumberRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setHorizontalAlignment(RIGHT);
        Bookmark bookmark = (Bookmark)((SortSettings)table.getModel()).getRows().get(row);
        // A stored 0 shows as "1". Negative values are shown unchanged, so -1 stays "-1".
        setText(Integer.toString(bookmark.getLineNumber() >= 0
            ? bookmark.getLineNumber() + 1 : bookmark.getLineNumber()));
        return this;
    }
}
