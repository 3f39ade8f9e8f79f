/*
 * Toggle action for current-line highlighting that reads and writes the ProductivitySettings flag
 * directly, so getState ignores the checked field.
 */
package opentools.ui.viewer;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.ide.Browser;

import opentools.productivity.ProductivitySettings;
import opentools.productivity.icons.Images;

class CurrentLineHighlightAction extends StateAction
{
	protected boolean checked;

	CurrentLineHighlightAction()
	{
 		setShortText("Show Current Line Highlight");
		setSmallIcon(Images.currentLineIcon);
		checked = false;
	}
	
	public boolean getState(Object target)
	{
		   return ProductivitySettings.isShowCurrentLineHighlight();
	}

	public void setState(Object target, boolean value)
	{
		// Only an actual change stores the flag and repaints every open browser; choosing the
		// state already in effect does nothing.
		if (ProductivitySettings.isShowCurrentLineHighlight() != value)
		{
		    ProductivitySettings.setShowCurrentLineHighlight(value);
		    Browser[] browsers = Browser.getBrowsers();
		    for (int i=0; i<browsers.length; i++)
		    {
		        browsers[i].repaint();
		    }
		}
	}

}
