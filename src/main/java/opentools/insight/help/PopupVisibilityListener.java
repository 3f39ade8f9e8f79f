/*
 * Forwards the popup window's shown and hidden events to the monitor. On show the monitor resets
 * the UiState; on hide it cancels and hides the hint. Move and resize events are ignored.
 */
package opentools.insight.help;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class PopupVisibilityListener implements ComponentListener {
    private final BrowserMonitor monitor;
	PopupVisibilityListener(BrowserMonitor thisMonitor)
	{
		monitor = thisMonitor;
	}

	public void componentHidden(ComponentEvent ce)
	{
		monitor.onPopupHidden();
	}
	public void componentMoved(ComponentEvent e)
	{
	}
	public void componentResized(ComponentEvent e)
	{
	}
	public void componentShown(ComponentEvent e)
	{
		monitor.onPopupShown();
	}
}
