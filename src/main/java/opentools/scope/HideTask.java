package opentools.scope;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the header or tail of the block whose other bracket is off screen.
 */
class HideTask implements ActionListener {
    private ScopeHighlighter highlighter;

    HideTask(ScopeHighlighter highlighter) {
        this.highlighter = highlighter;
    }

    public void actionPerformed(ActionEvent e) {
        highlighter.showScopePopup();
    }
}
