package opentools.ui.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicks on the insert mode: switches it.
 */
class FoldClickAdapter extends MouseAdapter
{
    private final EditorStatusBar statusBar;

    FoldClickAdapter(EditorStatusBar statusBar)
    {
        this.statusBar = statusBar;
    }

    public void mouseClicked(MouseEvent e)
    {
        statusBar.onInsertModeClick(e);
    }
}
