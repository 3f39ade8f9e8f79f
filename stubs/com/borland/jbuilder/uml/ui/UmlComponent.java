// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.uml.ui.UmlComponent), written from the plug-in's calls.
package com.borland.jbuilder.uml.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.UIManager;

/** A figure of a UML diagram: a class box with its name above its member lines; its tool tip names it. */
public class UmlComponent extends JComponent {

    private final String[] lines;

    public UmlComponent(String name, String[] lines) {
        this.lines = lines;
        setToolTipText(name);
        setFont(UIManager.getFont("Label.font"));
        FontMetrics fm = getFontMetrics(getFont());
        int width = fm.stringWidth(name);
        for (int i = 0; i < lines.length; i++) {
            width = Math.max(width, fm.stringWidth(lines[i]));
        }
        setSize(width + 12, (lines.length + 1) * fm.getHeight() + 10);
    }

    protected void paintComponent(Graphics g) {
        int h = g.getFontMetrics().getHeight();
        g.setColor(new Color(255, 255, 220));
        g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
        g.setColor(Color.black);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        g.drawString(getToolTipText(), 6, h);
        g.drawLine(0, h + 5, getWidth() - 1, h + 5);
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 6, h * (i + 2) + 5);
        }
    }

    /** Every UML figure inside the container, depth first. */
    public static ArrayList findUmlComponents(Container container) {
        ArrayList found = new ArrayList();
        collect(container, found);
        return found;
    }

    private static void collect(Container container, ArrayList found) {
        for (int i = 0; i < container.getComponentCount(); i++) {
            if (container.getComponent(i) instanceof UmlComponent) {
                found.add(container.getComponent(i));
            }
            if (container.getComponent(i) instanceof Container) {
                collect((Container) container.getComponent(i), found);
            }
        }
    }
}
