/*
 * Copies horizontal scrolling from the popup's embedded editor back to the host editor. When the
 * embedded view moves, the host viewport takes its x and keeps its own y. The update runs only
 * while the owner's syncing flag is clear, and it holds the flag set for its duration.
 */
package opentools.insight.m.popup;

import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JViewport;

class ViewportMoveListener extends ComponentAdapter {
	
	private final PopupEditor owner;
	
	ViewportMoveListener(PopupEditor owner) {
		this.owner = owner;
	}
	
    public void componentMoved(ComponentEvent e) {
        owner.scrollPane.getViewport();
        if (!owner.syncing) {
            owner.syncing = true;
            try {                
                Point p = owner.scrollPane.getViewport().getViewPosition();
                p.y = ((JViewport)owner.editorPane.getParent()).getViewPosition().y;
                ((JViewport)owner.editorPane.getParent()).setViewPosition(p);
            }
            finally {
                owner.syncing = false;
            }
        }        
    }
	
}
