// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.MessageCategory), written from the plug-in's calls.
package com.borland.primetime.ide;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

import com.borland.primetime.util.VetoException;

/**
 * A tab of the message pane. The category is itself the tab's icon (painting its own icon), so the
 * tab of a category is found with <code>JTabbedPane.indexOfTab(category)</code>.
 */
public class MessageCategory implements Icon {

    private final String title;
    private final String toolTip;
    private final Icon icon;

    public MessageCategory(String title) {
        this(title, null, null);
    }

    public MessageCategory(String title, String toolTip) {
        this(title, toolTip, null);
    }

    public MessageCategory(String title, String toolTip, Icon icon) {
        this.title = title;
        this.toolTip = toolTip;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getToolTip() {
        return toolTip;
    }

    public Icon getIcon() {
        return icon;
    }

    /** Called before the tab closes; throw to keep it open. */
    public void categoryClosing() throws VetoException {
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (icon != null) {
            icon.paintIcon(c, g, x, y);
        }
    }

    public int getIconWidth() {
        return icon == null ? 0 : icon.getIconWidth();
    }

    public int getIconHeight() {
        return icon == null ? 0 : icon.getIconHeight();
    }

    public String toString() {
        return title;
    }
}
