/*
 * A check box with no border and no opaque background; updateUI applies both again because
 * installing a look and feel resets them.
 */
package opentools.insight.assistant.completion;

import javax.swing.JCheckBox;

class CompletionCheckBox extends JCheckBox
{
	private final CompletionPanel panel;

	CompletionCheckBox(final CompletionPanel panel)
	{
		super();
		
		this.panel = panel;
	}	

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#updateUI()
	 */
	public void updateUI()
	{
		super.updateUI();
		
		setBorder(null);
		setOpaque(false);
	}
}
