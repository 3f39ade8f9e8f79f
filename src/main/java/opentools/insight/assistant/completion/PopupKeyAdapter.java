/*
 * Hands every key press to the owning CompletionPopup's handleKeyPressed, while key releases and
 * typed keys are ignored.
 */
package opentools.insight.assistant.completion;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PopupKeyAdapter extends KeyAdapter
{
	private final CompletionPopup owner;

	PopupKeyAdapter(final CompletionPopup owner)
	{
		super();
		
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent e)
	{
		owner.handleKeyPressed(e);
	}
}
