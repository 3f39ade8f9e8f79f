/*
 * Common contract for the window and panel containers that show an Insight popup. It covers popup
 * listeners, screen geometry, focus, visibility and the link to a PopupController.
 */
package opentools.insight.popup;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.event.PopupMenuListener;

/**
 * Model for host components for OpenTools Insight
 * popups.
 */
public interface PopupHost {
	/**
	 * These are the values getLayerIndex returns: PopupWindow reports LAYER_WINDOW (3) and
	 * PopupPanel reports LAYER_PANEL (2).
	 */
	public final static int LAYER_WINDOW = 3;
	public final static int LAYER_PANEL = 2;
	public final static int LAYER_BASE = 1;
	public void addPopupListener(PopupMenuListener listener);
	public void notifyDismissed();
	public java.awt.Rectangle getScreenBounds();
	public JFrame getFrame();
	public PopupController getController();
	public java.awt.Point getLocationOnScreen();
	public int getLayerIndex();
	public java.awt.Dimension getSize();
	public boolean isFocusable();
	public boolean isVisible();
	public void removePopupListener(PopupMenuListener listener);
	public void requestFocus();
	public void setFocusable(boolean flag);
	public void setController(PopupController controller);  
	public void moveTo(Point p);
	public void setSize(Dimension dim);
	public void setVisible(boolean active);
	public void validate();
}
