/*
 * On each action event, calls showHelp on the popup that was given at construction.
 */
package opentools.insight.help.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListener implements ActionListener
{
	private final HelpPopup popup;

	ReloadListener(HelpPopup popup)
	{
		this.popup = popup;
	}

	public void actionPerformed(ActionEvent event)
	{
		popup.showHelp();
	}
}
