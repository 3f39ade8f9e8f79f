/*
 * EditorOverlay adds this listener to the host editor pane when it shows and removes it when it
 * hides; both focus callbacks do nothing.
 */
package opentools.insight.m.popup;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class EditorFocusListener implements FocusListener {
	
	private final EditorOverlay owner;
	
	EditorFocusListener(EditorOverlay owner) {
		this.owner = owner;
	}

	public void focusLost(FocusEvent e) {
	}

	public void focusGained(FocusEvent e) {
	}
	
}
