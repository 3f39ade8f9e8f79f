/*
 * Callbacks from FocusPopup. onMoved gets the popup offset as a Point that is mutable before
 * placement.
 */
package app.swing;

import java.awt.Point;
import java.util.EventListener;

public interface PopupListener extends EventListener
{
	public void onShown (FocusPopup popup);
	public void onMoved (FocusPopup popup, Point pt);
	public void onHidden (FocusPopup popup);
}
