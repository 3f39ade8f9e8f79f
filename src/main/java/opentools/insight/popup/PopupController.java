/*
 * Contract for objects that show, hide, place and size an Insight popup held in a PopupHost, and
 * that take key and focus events for it.
 */
package opentools.insight.popup;

/**
 * Triggers showing of Insight popups.
 */
public interface PopupController extends java.awt.event.FocusListener {
	/**
	 * The scope numbers run from LOCAL 1 through MEMBER 2 and CLASS 3 to PACKAGE 4, which is not
	 * the order in which they are declared.
	 */
	public final static int SCOPE_MEMBER  = 2;
	public final static int SCOPE_PACKAGE = 4;
	public final static int SCOPE_CLASS   = 3;
	public final static int SCOPE_LOCAL   = 1;
	
	public void dismiss();
	public java.awt.Point getAnchorPoint();
	public int getAlignment();
	public PopupHost getPopup();
	public java.awt.Dimension getSize();
	int getPreferredWidth();
	int getPreferredHeight();
	public boolean isAnchored();
	public void reposition();
	public void handleKeyPressed(java.awt.event.KeyEvent ke);
	public void handleKeyReleased(java.awt.event.KeyEvent ke);
	public void showPopup();
	public void hidePopup();
	public void setDismissible(boolean dismissible);
	public void setAnchorPoint(java.awt.Point anchorPoint);
	void setAlignment(int align);
	public void setPopup(PopupHost popup);
	public void setPreferredWidth(int prefWidth);
	void setPreferredHeight(int prefHeight);
}
