/*
 * Acts only while the popup's viewer is open: it clears the navigation panel's searching state and
 * then refreshes the viewer. Otherwise the click does nothing.
 */
package opentools.insight.help.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewerToggleListener implements ActionListener
{
	private final HelpPopup popup;

	ViewerToggleListener(HelpPopup popup)
	{
		this.popup = popup;
	}

	public void actionPerformed(ActionEvent event)
	{
		if (HelpPopup.viewerOf(popup).isOpen())
		{
			HelpPopup.stateOf(popup).setSearching(false);
			HelpPopup.viewerOf(popup).refresh();
		}
	}
}
