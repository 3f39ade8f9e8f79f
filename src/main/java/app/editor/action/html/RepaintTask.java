/*
 * Runnable that repaints one pane when run, so UnwrapAction can queue the repaint onto the event
 * thread.
 */
package app.editor.action.html;

import app.html.ExtendedTextPane;

class RepaintTask implements Runnable
{
	private final UnwrapAction owner;
	private final ExtendedTextPane component;


	RepaintTask(UnwrapAction owner, ExtendedTextPane component)
	{
		this.owner  = owner;
		this.component = component;
	}


	public void run()
	{
		component.repaint();
	}
}
