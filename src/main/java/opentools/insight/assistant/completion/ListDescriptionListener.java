/*
 * Mirrors the completion list's selection into the status hints by showing the selected Action's
 * long description.
 */
package opentools.insight.assistant.completion;

import javax.swing.Action;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import opentools.codegen.StatusHints;

class ListDescriptionListener implements ListSelectionListener
{
	private final CompletionPanel panel;

	ListDescriptionListener(final CompletionPanel panel)
	{
		super();
		
		this.panel = panel;
	}

	public void valueChanged(final ListSelectionEvent lse)
	{
		final Action a = (Action)panel.actionList.getSelectedValue();
		
		// An empty selection passes null, just as clearHover does to clear the hint.
		StatusHints.showHint((a != null) ? (String)a.getValue(Action.LONG_DESCRIPTION) : null);
	}
}
