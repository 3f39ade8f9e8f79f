package opentools.insight.popup;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

/**
 * Defensive popup menu that won't render itself off-screen.
 */
class ScreenPopupMenu extends ActionPopupMenu {

	/**
	 * @param actionTarget The object that is the target for action events
	 * @param group The action group that this menu will present
	 */
	public ScreenPopupMenu(Object actionTarget, ActionGroup group) {
		super(actionTarget, group);
	}

	/* (non-Javadoc)
	 * @see com.borland.primetime.actions.ActionPopupMenu#show(java.awt.Component, int, int)
	 */
	public void show(Component invoker, int x, int y) {
		// Shown first, so the menu has its size before it is checked against the screen.
		super.show(invoker, x, y);
		
        Dimension itemSize = this.getPreferredSize();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Point p = new Point(x,y);
        SwingUtilities.convertPointToScreen(p,invoker);
        // If the menu overflows the right edge, it is shifted left to end at the edge. For
        // example, on a 1280-wide screen a 300-wide menu at x 1100 moves to 980.
        if ((p.x+itemSize.width)>screenSize.width) p.x = (screenSize.width-itemSize.width);
        // If it overflows the bottom, it is placed above the invoker instead.
        if ((p.y+itemSize.height)>screenSize.height) p.y = ((p.y-invoker.getHeight())-itemSize.height);
        // Only moves when the position differs, which avoids a redundant relayout.
        if (!this.getLocation().equals(p)) {
        	 this.setLocation(p);
        	 this.revalidate();
        }
	}

}
