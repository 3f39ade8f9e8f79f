package opentools.ui.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicks on the caret location: Go To Line.
 */
class FilterClickAdapter extends MouseAdapter
{
    private final EditorStatusBar statusBar;

    FilterClickAdapter(EditorStatusBar statusBar)
    {
        this.statusBar = statusBar;
    }

    public void mouseClicked(MouseEvent e)
    {
        statusBar.onCaretLocationClick(e);
    }
}
