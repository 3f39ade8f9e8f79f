package opentools.insight.clipboard;

import java.awt.Dimension;
import java.awt.Point;

import opentools.insight.popup.InsightPopup;
import opentools.insight.popup.PopupController;

class ClipboardPopup extends InsightPopup
{
	private final ClipboardAction owner6;

	ClipboardPopup(ClipboardAction owner6, PopupController controller)
	{
		super(controller);

		this.owner6 = owner6;
	}

    /**
     * Focusable is turned off after the super call has shown the window, so the preview never
     * takes focus away from the list.
     */
    protected void showWindow(Point point, Dimension dimension, int direction)
    {
        // First, call the super class.
    	super.showWindow(point, dimension, direction);
    	
    	// Keep the popup window from taking the focus.
    	popupWindow.setFocusable(false);
    }
}
