package app.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * A one pixel line on the chosen sides (top, left, bottom, right) of a component.
 */
public class SideBorder extends AbstractBorder {
    private final boolean top;
    private final boolean left;
    private final boolean bottom;
    private final boolean right;
    private final Color color;

    public SideBorder(boolean top, boolean left, boolean bottom, boolean right) {
        this(top, left, bottom, right, null);
    }

    public SideBorder(boolean top, boolean left, boolean bottom, boolean right, Color color) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.color = color;
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(top ? 1 : 0, left ? 1 : 0, bottom ? 1 : 0, right ? 1 : 0);
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color lineColor = color != null ? color : UIManager.getColor("controlShadow");
        g.setColor(lineColor != null ? lineColor : Color.gray);
        if (top) {
            g.drawLine(x, y, x + width - 1, y);
        }
        if (left) {
            g.drawLine(x, y, x, y + height - 1);
        }
        if (bottom) {
            g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        }
        if (right) {
            g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
        }
    }
}
