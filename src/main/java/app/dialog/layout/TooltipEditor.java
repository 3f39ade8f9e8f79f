package app.dialog.layout;

import java.awt.event.MouseEvent;

import app.html.ExtendedTextPane;

/** Text viewer whose tool tip is the text of a highlighted panel. */
class TooltipEditor extends ExtendedTextPane {
    private final HighlightedTextPanel panel;

    TooltipEditor(final HighlightedTextPanel container) {
        panel = container;
    }

    /**
     * Ignores the mouse position; the tooltip is always the panel's current text.
     */
    public String getToolTipText(final MouseEvent event) {
        return panel.getText();
    }
}
