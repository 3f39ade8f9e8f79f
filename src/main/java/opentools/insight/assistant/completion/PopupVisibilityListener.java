/*
 * Hides the owning CompletionPopup's popup on any change event and does nothing while no popup
 * exists.
 */
package opentools.insight.assistant.completion;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PopupVisibilityListener implements ChangeListener
{
	private final CompletionPopup owner;

	PopupVisibilityListener(final CompletionPopup owner)
	{
		super();
		
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	public void stateChanged(ChangeEvent e)
	{
		if (owner.getPopup() != null)
			owner.getPopup().setVisible(false);
	}
}
