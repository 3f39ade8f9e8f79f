/*
 * Serves as the popup model for the owner's popup. Accepting calls stop on the object returned by
 * SmartTemplateAction.getDocumentOf, then runs the default accept only when the popup list has no
 * selected value. update does nothing.
 */
package opentools.insight.smarttemplates;

import opentools.insight.popup.PopupController;
import opentools.ui.popup.DefaultPopupModel;

class TimerStoppingSelectionHandler extends DefaultPopupModel
{
	private final SmartTemplateAction owner;

	TimerStoppingSelectionHandler(SmartTemplateAction exceptionsview)
	{
		owner = exceptionsview;
	}

	@Override
	public void accept(PopupController controller)
	{
		SmartTemplateAction.getDocumentOf(owner).stop();
		if(SmartTemplateAction.getPopupOf(owner).getList().getSelectedValue() == null)
			super.accept(controller);
	}

	@Override
	public void update(PopupController controller)
	{
	}
}
