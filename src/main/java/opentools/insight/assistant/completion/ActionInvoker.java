/*
 * Forwards any action event to the owning CompletionPopup's applyAction, passing the Action given
 * at construction.
 */
package opentools.insight.assistant.completion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;

class ActionInvoker implements ActionListener
{
	private final Action action;
	private final CompletionPopup owner;
	private final Action sourceAction;

	ActionInvoker(final CompletionPopup owner, final Action sourceAction)
	{
		super();
		
		this.owner = owner;
		this.sourceAction = sourceAction;
		
		// action and sourceAction hold the same reference, and only action is read.
		this.action = sourceAction;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		owner.applyAction(action);
	}
}
