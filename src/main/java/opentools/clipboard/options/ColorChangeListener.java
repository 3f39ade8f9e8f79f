/*
 * Copies the colour picked in an IssueHighlightPanel's chooser into the highlight style for the
 * selected priority and into every style preview in the style combo box. It then repaints that
 * combo so its icons show the new colour.
 */
package opentools.clipboard.options;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import opentools.insight.assistant.HighlightStyle;

class ColorChangeListener implements ActionListener {

	private final IssueHighlightPanel owner;

	ColorChangeListener(IssueHighlightPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		Color color = this.owner.colorChooser.getColor();
		((HighlightStyle)this.owner.styles.get(this.owner.priorityCombo.getSelectedIndex())).setColor(color);
		// keep the style previews in the combo box in sync with the chosen color
		for (int i = 0; i < this.owner.styleCombo.getItemCount(); i++)
		{
			((HighlightStyle)this.owner.styleCombo.getItemAt(i)).setColor(color);
		}
		this.owner.styleCombo.repaint();
	}
}
