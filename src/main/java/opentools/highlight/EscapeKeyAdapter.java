/*
 * Clears every highlight of one ReferenceHighlighter when Escape is pressed with no modifiers, and
 * consumes the key only in that case.
 */
package opentools.highlight;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EscapeKeyAdapter extends KeyAdapter {
    private final ReferenceHighlighter highlighter;

    EscapeKeyAdapter(ReferenceHighlighter highlighter) {
        super();
        this.highlighter = highlighter;
    }

    public void keyPressed(KeyEvent event) {
        // The key passes through untouched if a modifier is held or nothing is highlighted.
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE && event.getModifiers() == 0 && !ReferenceHighlighter.getHighlights(this.highlighter).isEmpty()) {
            this.highlighter.removeAllHighlights();
            event.consume();
        }
    }
}
