package opentools.ui.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicks on the member label (no action of its own).
 */
class CollapseClickAdapter extends MouseAdapter
{
    private final EditorStatusBar statusBar;

    CollapseClickAdapter(EditorStatusBar statusBar)
    {
        this.statusBar = statusBar;
    }
}
