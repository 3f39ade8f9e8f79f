/*
 * A popup model tied to a ClipboardAction: it stops the action's refresh timer before opening a
 * selection, and a refresh re-runs the preview display.
 */
package opentools.insight.clipboard;

import opentools.insight.popup.PopupController;

class ClipboardActionListener extends opentools.ui.popup.DefaultPopupModel
{
	private final ClipboardAction owner;

	ClipboardActionListener(ClipboardAction owner)
	{
		this.owner = owner;
	}

	public void openSelectedClass(PopupController controller)
	{
		ClipboardAction.getRefreshTimer(owner).stop();
		
		super.openSelectedClass(controller);
	}

	public void refreshInsight(PopupController controller)
	{
		owner.showPopup();
	}
}
