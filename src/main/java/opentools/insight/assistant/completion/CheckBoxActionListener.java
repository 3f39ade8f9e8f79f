/*
 * Passes each action event from the assistant on/off check box to CompletionPanel.handleCheckBox,
 * which decides what the toggle changes.
 */
package opentools.insight.assistant.completion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckBoxActionListener implements ActionListener
{
	private final CompletionPanel panel;

	CheckBoxActionListener(final CompletionPanel panel)
	{
		super();
		
		this.panel = panel;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		panel.handleCheckBox(e);
	}
}
