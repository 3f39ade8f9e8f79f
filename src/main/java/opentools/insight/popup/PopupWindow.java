/*
 * Popup host shown as a separate window owned by a frame. Because a window's location is already
 * in screen coordinates, positions and bounds pass through without conversion. Listeners, the
 * controller link and changes in visibility go through an InsightPopupWatcher.
 */
package opentools.insight.popup;

import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JWindow;
import javax.swing.event.PopupMenuListener;

class PopupWindow extends JWindow implements PopupHost {

	private InsightPopupWatcher listeners = new InsightPopupWatcher(this);
	
	public PopupWindow(JFrame frame) {
		super(frame);
	}

	public void addPopupListener(PopupMenuListener listener) {
		listeners.addPopupMenuListener(listener);
	}

	public void notifyDismissed() {
		listeners.firePopupMenuCanceled();
	}
	
	public java.awt.Rectangle getScreenBounds() {
		return getBounds();
	}
	
	public java.awt.Point getLocationOnScreen() {
		return getLocation();
	}
	
	public JFrame getFrame() {
		// The cast holds because the only constructor passes a JFrame as the owner.
		return (JFrame)getOwner();
	}

	public int getLayerIndex() {
		return PopupHost.LAYER_WINDOW;
	}
	
	public void removePopupListener(PopupMenuListener listener) {
		listeners.removePopupMenuListener(listener);
	}
	

	public void setFocusable(boolean flag) {
		super.setFocusable(flag);
		// This also sets the focusable window state, which decides whether the window as a whole
		// can become the focused window.
		this.setFocusableWindowState(flag);
	}
	public void setController(PopupController controller) {
		this.listeners.setPopupComponent(controller);
	}
	public PopupController getController() {
		return listeners.getPopupComponent();
	}

	public void moveTo(Point p) {
		setLocation(p);
	}
	public void setVisible(boolean b) {
		boolean changed = b != isVisible();
		super.setVisible(b);
		if(changed)
			listeners.setActive(b);

	}
}
