/*
 * Forwards resizes of the host editor's viewport to EditorOverlay.onEditorResized, which resizes
 * the popup to the covered lines.
 */
package opentools.insight.m.popup;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class EditorResizeListener extends ComponentAdapter {
	
	private final EditorOverlay owner;
	
	EditorResizeListener(EditorOverlay owner) {
		this.owner = owner;
	}
	
	public void componentResized(ComponentEvent e) {
		owner.onEditorResized(e);
	}
	
}
