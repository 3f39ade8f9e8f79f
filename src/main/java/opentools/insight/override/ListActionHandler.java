/*
 * Popup model for the override list. A help request stops the owner's refresh timer and opens full
 * documentation for the selected method, or falls back to default help when nothing is selected. A
 * preview request goes to the owner's showPreview.
 */
package opentools.insight.override;

import opentools.declare.MemberSpec;
import opentools.help.HelpDocs;
import opentools.insight.popup.PopupController;
import opentools.ui.popup.DefaultPopupModel;

/**
 * Shows the documentation of the selected method and its preview.
 */
class ListActionHandler extends DefaultPopupModel
{
	private final OverrideAction owner;
	
	ListActionHandler(OverrideAction owner)
	{
		this.owner = owner;
	}
	

	public void onHelpRequested(PopupController controller)
	{
		OverrideAction.getRefreshTimer(owner).stop();
		Object item = OverrideAction.accessWindow(owner).getList().getSelectedValue();
		if(item == null)
		{
			super.onHelpRequested(controller);
			return;
		}
		// MemberSpec gives the class name, member name and parameter type names, so help opens for
		// the exact overload.
		MemberSpec spec = MemberSpec.fromObject(item);
		HelpDocs.showHelpFull(spec.className, spec.memberName, spec.parameterTypeNames);
	}

	
	public void onPreviewRequested(PopupController popupcontroller)
	{
		owner.showPreview();
	}

}
