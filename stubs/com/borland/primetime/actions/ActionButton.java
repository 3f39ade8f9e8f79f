// Stand-in for the JBuilder OpenTools API (com.borland.primetime.actions.ActionButton), written from the plug-in's calls.
package com.borland.primetime.actions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A flat tool bar button for an action: shows the action's icon (or its text), draws a raised
 * border while the mouse is over it and a lowered one while pressed, and performs the action on
 * its source when clicked.
 */
public class ActionButton extends JComponent {

    protected static boolean globalMouseDown;
    protected static boolean globalPopping;

    protected Object source;
    protected Action action;
    protected int fixedWidth = 24;
    protected int fixedHeight = 24;
    protected int popWidth;
    protected boolean rollover;
    protected boolean mouseDown;
    protected boolean popping;
    protected Icon icon_roll;
    private boolean glowStyle;

    public ActionButton(Object source, Action action) {
        this.source = source;
        this.action = action;
        enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK);
        if (action != null) {
            Object tip = action.getValue(Action.SHORT_DESCRIPTION);
            setToolTipText((String) (tip != null ? tip : action.getValue(Action.NAME)));
        }
    }

    public Action getAction() {
        return action;
    }

    public void setFixedWidth(int width) {
        fixedWidth = width;
        revalidate();
    }

    public void setFixedHeight(int height) {
        fixedHeight = height;
        revalidate();
    }

    public boolean isGlowStyle() {
        return glowStyle;
    }

    public void setGlowStyle(boolean glow) {
        glowStyle = glow;
        repaint();
    }

    public boolean isEnabled() {
        return super.isEnabled() && (action == null || action.isEnabled());
    }

    public Dimension getPreferredSize() {
        return new Dimension(fixedWidth + popWidth, fixedHeight);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    /** Draws a one pixel bevel around r, raised or lowered. */
    public void drawBorder(Graphics g, Rectangle r, boolean raised) {
        Color light = Color.white;
        Color dark = Color.gray;
        g.setColor(raised ? light : dark);
        g.drawLine(r.x, r.y, r.x + r.width - 1, r.y);
        g.drawLine(r.x, r.y, r.x, r.y + r.height - 1);
        g.setColor(raised ? dark : light);
        g.drawLine(r.x + r.width - 1, r.y, r.x + r.width - 1, r.y + r.height - 1);
        g.drawLine(r.x, r.y + r.height - 1, r.x + r.width - 1, r.y + r.height - 1);
    }

    protected void paintComponent(Graphics g) {
        Icon icon = action == null ? null : (Icon) action.getValue(Action.SMALL_ICON);
        if (rollover && icon_roll != null) {
            icon = icon_roll;
        }
        int w = getWidth() - popWidth;
        if (icon != null) {
            icon.paintIcon(this, g, (w - icon.getIconWidth()) / 2, (getHeight() - icon.getIconHeight()) / 2);
        } else if (action != null && ActionPopupMenu.getLabel(action) != null) {
            String text = ActionPopupMenu.getLabel(action);
            g.setColor(isEnabled() ? getForeground() : Color.gray);
            g.drawString(text, 2, (getHeight() + g.getFontMetrics().getAscent()) / 2 - 1);
        }
        if (popWidth > 0) {
            int x = w + popWidth / 2;
            int y = getHeight() / 2;
            g.setColor(getForeground());
            for (int i = 0; i < 3; i++) {
                g.drawLine(x - 2 + i, y - 1 + i, x + 2 - i, y - 1 + i);
            }
        }
        if (isEnabled() && (rollover || mouseDown || glowStyle)) {
            drawBorder(g, new Rectangle(0, 0, getWidth(), getHeight()), !mouseDown);
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        switch (e.getID()) {
        case MouseEvent.MOUSE_ENTERED:
            rollover = true;
            if (action instanceof UpdateableAction) {
                ((UpdateableAction) action).update(source);
            }
            repaint();
            break;
        case MouseEvent.MOUSE_EXITED:
            rollover = false;
            repaint();
            break;
        case MouseEvent.MOUSE_PRESSED:
            mouseDown = isEnabled();
            globalMouseDown = mouseDown;
            repaint();
            break;
        case MouseEvent.MOUSE_RELEASED:
            boolean fire = mouseDown && contains(e.getPoint());
            mouseDown = false;
            globalMouseDown = false;
            repaint();
            if (fire && action != null) {
                action.actionPerformed(new ActionEvent(source == null ? this : source,
                    ActionEvent.ACTION_PERFORMED, (String) action.getValue(Action.NAME)));
            }
            break;
        default:
            break;
        }
        super.processMouseEvent(e);
    }
}
