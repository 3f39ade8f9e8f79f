/*
 * Paints the small downward triangle on the split button's drop button, black while the owning
 * panel is enabled and the look and feel's separator shadow colour otherwise.
 */
package opentools.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.UIManager;

class ArrowIcon implements Icon
{
    private final ActionSplitButton adaptee;

    ArrowIcon(ActionSplitButton adaptee)
    {
        this.adaptee = adaptee;
    }

    public int getIconHeight()
    {
        return 6;
    }

    public int getIconWidth()
    {
        return 6;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        Color oldColor = g.getColor();
        Rectangle r = new Rectangle(x + 1, y + 1, 4, 4);

        g.setColor(adaptee.isEnabled() ? Color.black : UIManager.getColor("Separator.shadow"));

        // Three rows of 5, 3 and 1 pixels, each one pixel lower and narrower on both sides, form
        // the triangle.
        g.drawLine(r.x + 0, r.y + 0, r.x + 4, r.y + 0);
        g.drawLine(r.x + 1, r.y + 1, r.x + 3, r.y + 1);
        g.drawLine(r.x + 2, r.y + 2, r.x + 2, r.y + 2);

        // Restores the caller's colour so later painting on the same Graphics is unaffected.
        g.setColor(oldColor);
    }
}
