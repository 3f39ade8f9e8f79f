package opentools.insight.help;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Tells the monitor when a member list popup window goes away.
 */
class PopupWindowListener extends WindowAdapter
{
    private final BrowserMonitor monitor;

    PopupWindowListener(BrowserMonitor monitor)
    {
        this.monitor = monitor;
    }

    public void windowClosed(WindowEvent e)
    {
        monitor.onPopupHidden();
    }

    public void windowDeactivated(WindowEvent e)
    {
        monitor.onPopupHidden();
    }
}
