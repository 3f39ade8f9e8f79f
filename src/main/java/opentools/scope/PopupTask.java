package opentools.scope;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * After the caret rests, finds the scope at it; when the shown scope expires, clears it.
 */
class PopupTask implements ActionListener {
    private ScopeHighlighter highlighter;

    PopupTask(ScopeHighlighter highlighter) {
        this.highlighter = highlighter;
    }

    public void actionPerformed(ActionEvent e) {
        if (highlighter.isScopeShown() && !highlighter.isGutterScope()) {
            highlighter.clearScope();
        } else {
            highlighter.refreshScope();
        }
    }
}
