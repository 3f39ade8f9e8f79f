// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ui.LowBorder), written from the plug-in's calls.
package com.borland.primetime.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/** A thin lowered border (dark top/left, light bottom/right), as around status fields. */
public class LowBorder extends AbstractBorder {

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color background = c.getBackground() == null ? Color.lightGray : c.getBackground();
        g.setColor(background.darker());
        g.drawLine(x, y, x + width - 1, y);
        g.drawLine(x, y, x, y + height - 1);
        g.setColor(background.brighter());
        g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
        g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(1, 2, 1, 2);
    }

    public Insets getBorderInsets(Component c, Insets insets) {
        insets.top = 1;
        insets.left = 2;
        insets.bottom = 1;
        insets.right = 2;
        return insets;
    }
}
