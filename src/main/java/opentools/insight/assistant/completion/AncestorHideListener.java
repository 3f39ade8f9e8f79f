/*
 * Clears the hover state of an ActionPanel's text pane when the panel or one of its ancestors is
 * removed or made invisible. Added and moved events are ignored.
 */
package opentools.insight.assistant.completion;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

class AncestorHideListener implements AncestorListener
{
	private final ActionPanel owner;

	AncestorHideListener(final ActionPanel owner)
	{
		super();
		
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.AncestorListener#ancestorAdded(javax.swing.event.AncestorEvent)
	 */
	public void ancestorAdded(AncestorEvent event)
	{
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.AncestorListener#ancestorMoved(javax.swing.event.AncestorEvent)
	 */
	public void ancestorMoved(AncestorEvent event)
	{
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.AncestorListener#ancestorRemoved(javax.swing.event.AncestorEvent)
	 */
	public void ancestorRemoved(AncestorEvent event)
	{
		owner.button.setHovered(false);
	}
}
