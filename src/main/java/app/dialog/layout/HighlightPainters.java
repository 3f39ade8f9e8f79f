package app.dialog.layout;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

/**
 * Painters for the signature header by problem priority (2 low, 3 medium, 4 high).
 */
class HighlightPainters {
    private static final Highlighter.HighlightPainter LOW = new DefaultHighlighter.DefaultHighlightPainter(new Color(255, 255, 200));
    private static final Highlighter.HighlightPainter MEDIUM = new DefaultHighlighter.DefaultHighlightPainter(new Color(255, 220, 160));
    private static final Highlighter.HighlightPainter HIGH = new DefaultHighlighter.DefaultHighlightPainter(new Color(255, 190, 190));

    static Highlighter.HighlightPainter forType(int type) {
        return type >= 4 ? HIGH : type == 3 ? MEDIUM : LOW;
    }
}
