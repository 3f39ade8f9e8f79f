// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.LineMark), written from the plug-in's calls.
package com.borland.primetime.editor;

import javax.swing.text.Position;
import javax.swing.text.Style;

/**
 * A mark on a line of an editor document; it follows its line while the text is edited.
 */
public class LineMark {

    protected Style style;
    protected EditorDocument document;
    protected Position position;

    public LineMark() {
    }

    public LineMark(Style style) {
        this.style = style;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public EditorDocument getDocument() {
        return document;
    }

    /** The 1-based line the mark is on now, or -1 when it is on no document. */
    public int getMarkLine() {
        if (document == null || position == null) {
            return -1;
        }
        return document.getDefaultRootElement().getElementIndex(position.getOffset()) + 1;
    }

    void attach(EditorDocument doc, Position pos) {
        this.document = doc;
        this.position = pos;
    }
}
