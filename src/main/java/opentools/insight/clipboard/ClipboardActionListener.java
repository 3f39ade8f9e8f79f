package opentools.insight.clipboard;

import opentools.insight.popup.PopupController;

class ClipboardActionListener extends opentools.ui.models.DefaultPopupModel
{
	private final ClipboardAction owner;

	ClipboardActionListener(ClipboardAction owner)
	{
		this.owner = owner;
	}

	public void onAction(PopupController controller)
	{
		ClipboardAction.getRefreshTimer(owner).stop();
		
		super.onAction(controller);
	}

	public void onSelectionChanged(PopupController controller)
	{
		owner.showPopup();
	}
}
