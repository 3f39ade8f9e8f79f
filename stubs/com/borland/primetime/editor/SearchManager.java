// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.SearchManager), written from the plug-in's calls.
package com.borland.primetime.editor;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import com.borland.primetime.ide.Message;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.vfs.Url;

/**
 * The editor's search: the text last searched for, find next/previous in an editor, and the "Search Results"
 * message tab with its messages (a match in an editor, a file found on a search path).
 */
public class SearchManager {

    /** The search results tab; it knows whether a search is running. */
    public static class SearchCategory extends MessageCategory {

        private boolean searching;

        public SearchCategory(String title) {
            super(title);
        }

        public boolean isSearching() {
            return searching;
        }

        public void setSearching(boolean searching) {
            this.searching = searching;
        }
    }

    public static final SearchCategory CATEGORY_SEARCH = new SearchCategory("Search Results");

    /** A match of "find all": its line (e), column (g) and length (f) in the file (url). */
    public static class FindAllMessage extends Message {

        private Url url;
        private int e;
        private int f;
        private int g;

        public FindAllMessage(Url url, int line, int column, int length, String text) {
            super(text);
            this.url = url;
            this.e = line;
            this.g = column;
            this.f = length;
        }

        public Url getUrl() {
            return url;
        }
    }

    /** A file found by a search on a path. */
    public static class SearchPathResultMessage extends Message {

        private Url url;

        public SearchPathResultMessage(Url url) {
            super(url.getName());
            this.url = url;
        }
    }

    private static String searchText = "";

    public static String getSearchText() {
        return searchText;
    }

    public static void setSearchText(String text) {
        searchText = text != null ? text : "";
    }

    /** Selects the next (or previous) occurrence of the search text from the caret; false when there is none. */
    public static boolean find(JTextComponent c, boolean forward) {
        if (searchText.length() == 0) {
            return false;
        }
        try {
            String text = c.getDocument().getText(0, c.getDocument().getLength());
            int at;
            if (forward) {
                at = text.indexOf(searchText, c.getSelectionEnd());
            } else {
                at = text.lastIndexOf(searchText, c.getSelectionStart() - 1);
            }
            if (at < 0) {
                c.getToolkit().beep();
                return false;
            }
            c.select(at, at + searchText.length());
            return true;
        } catch (BadLocationException ex) {
            return false;
        }
    }
}
