/*
 * Popup host drawn as a transparent panel, hidden at first, inside a frame's component tree
 * instead of in its own window. Screen points are converted to and from the parent's coordinates,
 * and mouse events are consumed so they stop at the panel. Listeners, the controller and changes
 * in visibility go through an InsightPopupWatcher.
 */
package opentools.insight.popup;

import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuListener;

/**
 * 	Implementation of a PopupHost in a panel.  Hosts
 * 	can be implemented in either a window or panel subclass.
 */
class PopupPanel extends JPanel implements PopupHost {
	private JFrame frame = null;
	private InsightPopupWatcher listeners = new InsightPopupWatcher(this);

	public PopupPanel(JFrame frame) {
		super();
		this.frame = frame;
		setLayout(new java.awt.BorderLayout());
		setVisible(false);
		// Enabling mouse events makes processMouseEvent run even when no mouse listener is
		// registered.
		this.enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK);
	}

	public void addPopupListener(PopupMenuListener listener) {
		listeners.addPopupMenuListener(listener);
	}

	public void notifyDismissed() {
		listeners.firePopupMenuCanceled();
	}
	
	public java.awt.Rectangle getScreenBounds() {
		java.awt.Point p = getLocationOnScreen();
		java.awt.Rectangle r = new java.awt.Rectangle(p,getSize());
		return r;
	}
	
	public java.awt.Point getLocationOnScreen() {
		java.awt.Point p = getLocation();
		SwingUtilities.convertPointToScreen(p,getParent());
		return p;
	}
	
	public JFrame getFrame() {
		return frame;
	}
	@Override
	public boolean isOpaque() {
		return false;
	}

	public int getLayerIndex() {
		return PopupHost.LAYER_PANEL;
	}
	
	public void removePopupListener(PopupMenuListener listener) {
		listeners.removePopupMenuListener(listener);
	}
	

	public void setController(PopupController controller) {
		this.listeners.setPopupComponent(controller);
	}
	public PopupController getController() {
		return listeners.getPopupComponent();
	}

	/**
	 * This is the reverse of getLocationOnScreen. The screen point is converted in place into
	 * parent coordinates, so the caller's Point object is changed.
	 */
	public void moveTo(Point p) {
		SwingUtilities.convertPointFromScreen(p,getParent());
		setLocation(p);
	}
	protected void processMouseEvent(java.awt.event.MouseEvent me) {
		super.processMouseEvent(me);
		if(!me.isConsumed()) 
			me.consume();
	}


	public void setVisible(boolean b) {
		// The watcher is told only when visibility really changes, so calling setVisible(true)
		// again does not activate it a second time.
		boolean changed = b != isVisible();
		super.setVisible(b);
		if(changed)
			listeners.setActive(b);
	}
}
