package app.dialog.layout;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import app.doc.tags.Theme;
import app.html.ExtendedTextPane;

/**
 * Shows the theme's focus border on a tag editor while it has the focus.
 */
class EditorFocusListener implements FocusListener {
    private final ExtendedTextPane editor;
    private final Theme theme;

    EditorFocusListener(ExtendedTextPane editor, Theme theme) {
        this.editor = editor;
        this.theme = theme;
    }

    public void focusGained(FocusEvent e) {
        if (theme.getFocusBorder() != null) {
            editor.setBorder(theme.getFocusBorder());
        }
    }

    public void focusLost(FocusEvent e) {
        editor.setBorder(theme.getBorder());
    }
}
