package app.editor.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 *	Class SourceAction.
 *	Action that forwards to the action its owning
 *	context currently provides.
*/

public class SourceAction extends AbstractAction
{
	private final ActionContext owner;


	public SourceAction(ActionContext owner)
	{
		super("Source_action_" + owner.getName());
		this.owner = owner;
	}


	public void actionPerformed(ActionEvent e)
	{
		// The source action is fetched on every event. A null result makes the event a no-op.
		Action a = owner.getSourceAction();
		if (a != null)
		{
			a.actionPerformed(e);
		}
	}
}
