package opentools.insight;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A blank 16x16 icon that keeps the space of an icon in a list.
 */
public class NavigationPanel implements Icon {
    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    public int getIconWidth() {
        return 16;
    }

    public int getIconHeight() {
        return 16;
    }
}
