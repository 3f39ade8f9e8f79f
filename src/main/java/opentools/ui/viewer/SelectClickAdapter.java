package opentools.ui.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicks on the caret position: Go To Line.
 */
class SelectClickAdapter extends MouseAdapter
{
    private final EditorStatusBar statusBar;

    SelectClickAdapter(EditorStatusBar statusBar)
    {
        this.statusBar = statusBar;
    }

    public void mouseClicked(MouseEvent e)
    {
        statusBar.onCaretLocationClick(e);
    }
}
