/*
 * Hides the owning CompletionPopup's popup on any action event.
 */
package opentools.insight.assistant.completion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HidePopupListener implements ActionListener
{
	private final CompletionPopup owner;

	HidePopupListener(final CompletionPopup owner)
	{
		super();
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The popup must already exist, because getPopup is not checked for null here.
		owner.getPopup().setVisible(false);
	}
}
