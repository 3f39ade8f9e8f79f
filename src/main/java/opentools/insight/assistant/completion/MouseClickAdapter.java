/*
 * Routes each mouse click on an ActionPanel's text pane to the panel's handleMouse, which fires
 * the panel's action event.
 */
package opentools.insight.assistant.completion;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseClickAdapter extends MouseAdapter
{
	private final ActionPanel owner;

	MouseClickAdapter(final ActionPanel owner)
	{
		super();
		
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e)
	{
		owner.handleMouse(e);
	}
}
