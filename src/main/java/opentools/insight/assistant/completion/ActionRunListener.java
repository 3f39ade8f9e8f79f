/*
 * Calls the owning CompletionPopup's applyAction with its fixed Action whenever any action event
 * arrives, without reading the event.
 */
package opentools.insight.assistant.completion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;

class ActionRunListener implements ActionListener
{
	private final CompletionPopup owner;
	private final Action action;

	ActionRunListener(final CompletionPopup owner, final Action action)
	{
		super();
		
		this.owner = owner;
		this.action = action;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		owner.applyAction(this.action);
	}
}
