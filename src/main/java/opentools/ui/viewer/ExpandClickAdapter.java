package opentools.ui.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicks on the class label: Class Insight.
 */
class ExpandClickAdapter extends MouseAdapter
{
    private final EditorStatusBar statusBar;

    ExpandClickAdapter(EditorStatusBar statusBar)
    {
        this.statusBar = statusBar;
    }

    public void mouseClicked(MouseEvent e)
    {
        statusBar.onClassLabelClick(e);
    }
}
