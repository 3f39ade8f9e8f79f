package app.editor.action;

import javax.swing.Action;

/**
 *	Class ActionInvoker.
 *	Runnable that hands the contained action to its
 *	owning context.
 *	@see ActionContext#execute
*/

class ActionInvoker implements Runnable
{
	// reference to owning instance
	private final ActionContext owner;
	// reference to action contained
	private final Action action;

	ActionInvoker(ActionContext owner, Action action)
	{
		this.owner  = owner;
		this.action = action;
	}

	/**
	 *	Required by Runnable. Invokes the actions.
	 */
	public void run()
	{
		// The action is passed to the owning context instead of being called here, so the context
		// controls how it runs.
		owner.execute(action);
	}
}
