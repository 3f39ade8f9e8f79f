// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.BasicStyleMap), written from the plug-in's calls.
package com.borland.primetime.editor;

import javax.swing.text.Style;

/**
 * Maps the token kinds a Scanner gives (small ints) to the styles of the editor's style context.
 */
public class BasicStyleMap {

    public static final int DOC_COMMENT = 3;
    public static final int PLAIN = 4;
    public static final int COMMENT = 5;
    public static final int KEYWORD = 6;
    public static final int ERROR = 7;
    public static final int SYMBOL = 8;
    public static final int STRING = 9;
    public static final int NUMBER = 10;
    public static final int TAG = 11;
    public static final int ATTRIBUTE = 12;
    public static final int DOC_TAG = 31;

    protected Style[] styles = new Style[32];

    public BasicStyleMap() {
        MasterStyleContext sc = EditorManager.getStyleContext();
        setStyle(DOC_COMMENT, sc.getStyle("javadoc.comment"));
        setStyle(PLAIN, sc.getStyle("plain"));
        setStyle(COMMENT, sc.getStyle("comment"));
        setStyle(KEYWORD, sc.getStyle("keyword"));
        setStyle(ERROR, sc.getStyle("error"));
        setStyle(SYMBOL, sc.getStyle("symbol"));
        setStyle(STRING, sc.getStyle("string"));
        setStyle(NUMBER, sc.getStyle("number"));
        setStyle(TAG, sc.getStyle("tag"));
        setStyle(ATTRIBUTE, sc.getStyle("attribute"));
        setStyle(DOC_TAG, sc.getStyle("javadoc.tag"));
    }

    public void setStyle(int id, Style style) {
        if (id >= styles.length) {
            Style[] more = new Style[id + 1];
            System.arraycopy(styles, 0, more, 0, styles.length);
            styles = more;
        }
        styles[id] = style;
    }

    /** The style of a token kind; the plain style for a kind that has none. */
    public Style getStyle(int id) {
        if (id >= 0 && id < styles.length && styles[id] != null) {
            return styles[id];
        }
        return styles[PLAIN];
    }

    public int getStyleCount() {
        return styles.length;
    }

    public static boolean isCommentStyle(Style style) {
        if (style == null) {
            return false;
        }
        String name = style.getName();
        return "comment".equals(name) || "javadoc.comment".equals(name) || "javadoc.tag".equals(name);
    }
}
