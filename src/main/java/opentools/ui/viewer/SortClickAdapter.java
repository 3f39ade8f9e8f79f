package opentools.ui.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicks on the modification status: read-only switch.
 */
class SortClickAdapter extends MouseAdapter
{
    private final EditorStatusBar statusBar;

    SortClickAdapter(EditorStatusBar statusBar)
    {
        this.statusBar = statusBar;
    }

    public void mouseClicked(MouseEvent e)
    {
        statusBar.onReadOnlyClick(e);
    }
}
