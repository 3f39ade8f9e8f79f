/*
 * Opens the AssistantPanel's popup on every mouse press, with no check for button or popup
 * trigger.
 */
package opentools.ui.gutter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MousePopupListener extends MouseAdapter {
	private final AssistantPanel panel;

	MousePopupListener(AssistantPanel panel) {
		this.panel = panel;
	}

	public void mousePressed(MouseEvent evt) {
		this.panel.showPopup(evt);
	}
}
