/*
 * Makes the completion list follow the mouse. Moving the mouse selects the row under the pointer,
 * leaving the list clears the selection unless the list has keyboard focus, and releasing the
 * button applies the selected Action through the panel's owner.
 */
package opentools.insight.assistant.completion;

import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.event.MouseInputAdapter;

class CompletionListMouseHandler extends MouseInputAdapter
{
	private final CompletionPanel panel;

	CompletionListMouseHandler(final CompletionPanel panel)
	{
		super();
		
		this.panel = panel;
	}

	public void mouseExited(final MouseEvent evt)
	{
		if (!panel.actionList.hasFocus())
			panel.actionList.clearSelection();
	}

	public void mouseMoved(final MouseEvent evt)
	{
		panel.actionList.setSelectedIndex(panel.actionList.locationToIndex(evt.getPoint()));
	}

	public void mouseReleased(final MouseEvent e)
	{
		final Action a = (Action)panel.actionList.getSelectedValue();
		
		if (a != null)
			panel.owner.applyAction(a);
	}
}
