/*
 * Renders a bookmark table cell as the icon for the bookmark's number with no text, and greys the
 * icon out when the bookmark's line number is negative.
 */
package opentools.ui.editor.bookmarks;

import app.ui.table.SortSettings;
import com.borland.primetime.util.Icons;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class BookmarkIconRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        setText(null);
        // The view row indexes the model's row list directly, so this assumes the table shows rows
        // in model order.
        Bookmark bookmark = (Bookmark)((SortSettings)table.getModel()).getRows().get(row);
        Icon icon = BookmarkManager.getIconForNumber(bookmark.getBookmarkNumber());
        setIcon(bookmark.getLineNumber() >= 0 ? icon : Icons.getDisabledIcon(icon));
        return this;
    }
}
