/*
 * Toggle action for the rename assistant that keeps no state of its own and reads and writes the
 * stored rename assistant options each time.
 */
package opentools.ui.viewer;

import app.flags.BitFlags;

import com.borland.primetime.actions.StateAction;

import opentools.productivity.ProductivitySettings;
import opentools.productivity.icons.Images;

class RenameAssistantAction extends StateAction
{
    
	RenameAssistantAction()
	{
		putValue("SmallIcon", Images.renameAssistantIcon);
		putValue("ShortDescription", "Enable Rename Assistant");
	}

	public boolean getState(Object target)
	{
		// Checked when the stored options contain every bit of mask 1.
		return BitFlags.hasAllBits(ProductivitySettings.getRenameAssistantOptions(), 1);
	}

	public void setState(Object target, boolean value)
	{
		// Passes the stored options, mask 1 and the new value to BitFlags.applyBits and stores the
		// result back.
		ProductivitySettings.setRenameAssistantOptions(
		    BitFlags.applyBits(ProductivitySettings.getRenameAssistantOptions(), 1, value));
	}

}
