package opentools.ui.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows the status bar's menu (which fields to show) on a popup click.
 */
class PopupMenuAdapter extends MouseAdapter
{
    private final EditorStatusBar statusBar;

    PopupMenuAdapter(EditorStatusBar statusBar)
    {
        this.statusBar = statusBar;
    }

    public void mousePressed(MouseEvent e)
    {
        showIfTrigger(e);
    }

    public void mouseReleased(MouseEvent e)
    {
        showIfTrigger(e);
    }

    private void showIfTrigger(MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            JPopupMenu menu = statusBar.createPopupMenu();
            if (menu != null)
            {
                menu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }
}
