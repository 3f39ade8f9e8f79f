/*
 * Shows a popup menu of a group's actions, then moves it so it stays on the screen. The position
 * is converted to screen coordinates and clamped to the left and right screen edges. If the menu
 * would run past the bottom, it is moved above the component.
 */
package opentools.ui;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

class BoundedActionPopupMenu extends ActionPopupMenu
{
    private final ActionSplitButton adaptee;

    BoundedActionPopupMenu(ActionSplitButton adaptee, Object object, ActionGroup actionGroup)
    {
        super(object, actionGroup);

        this.adaptee = adaptee;
    }

    public void show(Component component, int x, int y) {
        super.show(component,x,y);

        // adjust the x and y so that the menu is fully showing on the screen
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension menuDim = this.getPreferredSize();
        Point newPt = new Point(x,y);

        // converting the point to screen coordinates
        SwingUtilities.convertPointToScreen(newPt,component);

        // Example: screen width 1024, menu width 200, requested x 900 gives x = 824; a negative x
        // becomes 0.
        if (newPt.x < 0) {
            newPt.x = 0;
        }
        if (newPt.x + menuDim.width > screenDim.width) {
            newPt.x = screenDim.width - menuDim.width;
        }
        if (newPt.y + menuDim.height > screenDim.height) {
            // Flips the menu above the component: y moves up by the component height plus the menu
            // height.
            newPt.y = newPt.y - component.getHeight() - menuDim.height;
        }
        // Relocates and revalidates only when the position actually changed.
        if (!getLocation().equals(newPt)) {
            setLocation(newPt);
            revalidate();
        }
    }
}
