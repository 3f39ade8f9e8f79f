/*
 * Forwards moves of the host viewport's view to EditorOverlay.onEditorMoved, which places the
 * popup again.
 */
package opentools.insight.m.popup;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class EditorMoveListener extends ComponentAdapter {
	
	private final EditorOverlay owner;
	
	EditorMoveListener(EditorOverlay owner) {
		this.owner = owner;
	}
	
	public void componentMoved(ComponentEvent e) {
		owner.onEditorMoved(e);
	}
	
}
