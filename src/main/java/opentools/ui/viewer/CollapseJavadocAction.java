/*
 * Toggle action for collapsing Javadoc comments, backed by the COLLAPSE_JAVADOC_COMMENTS setting:
 * checked is loaded from it once at construction, and setState updates the field first, then the
 * setting, so later outside changes to the setting are not reflected.
 */
package opentools.ui.viewer;

import com.borland.primetime.actions.StateAction;

import opentools.productivity.ProductivitySettings;
import opentools.productivity.icons.Images;

class CollapseJavadocAction extends StateAction
{
	protected boolean checked;

	CollapseJavadocAction()
	{
		putValue("SmallIcon", Images.collapseJavadocIcon);
		putValue("ShortDescription", "Collapse JavaDoc comments");
		checked = ProductivitySettings.COLLAPSE_JAVADOC_COMMENTS.getBoolean();
	}

	public boolean getState(Object target)
	{
		return checked;
	}

	public void setState(Object target, boolean value)
	{
		this.checked = value;
		ProductivitySettings.COLLAPSE_JAVADOC_COMMENTS.setBoolean(value);
	}

}
