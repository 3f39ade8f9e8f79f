/*
 * Toggle action for smart gutter marks backed by SHOW_GUTTER_MARKS: the flag is cached at
 * construction, and setState writes the setting before updating the cache, so getState reflects
 * only changes made through this action.
 */
package opentools.ui.viewer;

import com.borland.primetime.actions.StateAction;

import opentools.productivity.ProductivitySettings;
import opentools.productivity.icons.Images;

class SmartGutterMarksAction extends StateAction
{
    protected boolean checked;

    SmartGutterMarksAction()
    {
 		setShortText("Show Smart.Gutter Marks");
		setSmallIcon(Images.gutterMarksIcon);
		checked = ProductivitySettings.SHOW_GUTTER_MARKS.getBoolean();
	}

	public boolean getState(Object target)
	{
		   return checked;
	}

	public void setState(Object target, boolean value)
	{
		ProductivitySettings.SHOW_GUTTER_MARKS.setBoolean(value);
		this.checked = value;
	}

}
