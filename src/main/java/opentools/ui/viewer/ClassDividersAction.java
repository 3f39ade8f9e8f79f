/*
 * Toggle action for class and method dividers that starts disabled and unchecked; its checked
 * state lives only in this field, and getState ignores the target.
 */
package opentools.ui.viewer;

import com.borland.primetime.actions.StateAction;

import opentools.productivity.icons.Images;

class ClassDividersAction extends StateAction
{
    protected boolean checked;

	ClassDividersAction()
	{
		setEnabled(false);
		setShortText("Show Class and Method Dividers");
		setSmallIcon(Images.dividersIcon);
		checked = false;
	}

	public boolean getState(Object target)
	{
		return checked;
	}

	public void setState(Object target, boolean value)
	{
		this.checked = value;
	}

}
