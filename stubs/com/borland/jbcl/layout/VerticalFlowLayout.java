// Stand-in for the JBuilder OpenTools API (com.borland.jbcl.layout.VerticalFlowLayout), written from the plug-in's calls.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/** Lays the visible components out top to bottom, each at its preferred height and the full width. */
public class VerticalFlowLayout implements LayoutManager {

    private final int vgap;

    public VerticalFlowLayout() {
        this(5);
    }

    public VerticalFlowLayout(int vgap) {
        this.vgap = vgap;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, false);
    }

    private Dimension size(Container parent, boolean preferred) {
        Insets in = parent.getInsets();
        int width = 0;
        int height = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (c.isVisible()) {
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                width = Math.max(width, d.width);
                height += d.height + vgap;
            }
        }
        return new Dimension(width + in.left + in.right, height + vgap + in.top + in.bottom);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int y = in.top + vgap;
        int width = parent.getWidth() - in.left - in.right;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (c.isVisible()) {
                int h = c.getPreferredSize().height;
                c.setBounds(in.left, y, width, h);
                y += h + vgap;
            }
        }
    }
}
