package opentools.ui.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicks on the line count: Browse Members.
 */
class UnfoldClickAdapter extends MouseAdapter
{
    private final EditorStatusBar statusBar;

    UnfoldClickAdapter(EditorStatusBar statusBar)
    {
        this.statusBar = statusBar;
    }

    public void mouseClicked(MouseEvent e)
    {
        statusBar.onLinesLabelClick(e);
    }
}
