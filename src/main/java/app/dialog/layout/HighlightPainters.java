package app.dialog.layout;

import javax.swing.text.Highlighter;

import opentools.insight.assistant.HighlightStyles;
import opentools.productivity.ProductivitySettings;

/**
 * Painters for the signature header by problem priority (2 low, 3 medium, 4 high): the Smart.JavaDoc
 * issue highlight styles chosen in Editor Options.
 */
class HighlightPainters {
    static Highlighter.HighlightPainter forType(int type) {
        return HighlightStyles.forProperty(ProductivitySettings.JAVADOC_ISSUE_HIGHLIGHT_STYLES).getPainter(type);
    }
}
