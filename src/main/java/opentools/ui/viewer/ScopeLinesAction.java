/*
 * Toggle action for scope lines that loads checked from the SHOW_SCOPE_LINES setting at
 * construction and, in setState, updates the field and then writes the setting; outside changes to
 * the setting are not picked up later.
 */
package opentools.ui.viewer;

import com.borland.primetime.actions.StateAction;

import opentools.productivity.ProductivitySettings;
import opentools.productivity.icons.Images;

class ScopeLinesAction extends StateAction
{
	protected boolean checked;

	ScopeLinesAction()
	{
		putValue("SmallIcon", Images.scopeLinesIcon);
		putValue("ShortDescription", "Show Scope Lines");
		checked = ProductivitySettings.SHOW_SCOPE_LINES.getBoolean();
	}

	public boolean getState(Object target)
	{
		return checked; 
	}

	public void setState(Object target, boolean value)
	{
		this.checked = value;
		ProductivitySettings.SHOW_SCOPE_LINES.setBoolean(value);
	}

}
