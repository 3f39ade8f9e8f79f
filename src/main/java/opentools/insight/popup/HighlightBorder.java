package opentools.insight.popup;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * One pixel raised border of a button group in a popup tool bar.
 */
class HighlightBorder extends AbstractBorder {
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor(InsightStyles.getMemberBackground().brighter());
        g.drawLine(x, y, x + width - 1, y);
        g.drawLine(x, y, x, y + height - 1);
        g.setColor(InsightStyles.getMemberBackground().darker());
        g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
        g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 1, 1);
    }
}
