/*
 * Toggle action for keeping the project in step with the source being edited, backed by the same
 * SYNCHRONIZE_NODE_WITH_PROJECT setting that BrowserNodeActivationListener checks. Turning it on
 * also calls ProjectSync.syncProject right away; turning it off only stores the setting.
 */
package opentools.ui.viewer;

import com.borland.primetime.actions.StateAction;

import opentools.productivity.ProductivitySettings;
import opentools.productivity.icons.Images;

class SyncProjectAction extends StateAction
{
    protected boolean checked;

    SyncProjectAction()
    {

		putValue("SmallIcon", Images.syncProjectIcon);
		putValue("ShortDescription", "Always synchronize source with project");
		checked = ProductivitySettings.SYNCHRONIZE_NODE_WITH_PROJECT.getBoolean();
	}

	public boolean getState(Object target)
	{

		return checked;
	}

	public void setState(Object target, boolean value)
	{
		this.checked = value;
		ProductivitySettings.SYNCHRONIZE_NODE_WITH_PROJECT.setBoolean(value);
		if (value == true)
		{
			ProjectSync.syncProject();
		}
	}
}
