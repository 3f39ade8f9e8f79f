package opentools.insight.popup;

import java.awt.Component;
import java.awt.Container;

/**
 * The proportional layout of a cell: with three children as the three pane layout; with
 * two, the first takes at most the ratio of the width (all of it while the second is hidden) and the second the rest.
 */
public class ProportionalLayout extends ProportionalThreePaneLayout {
    public void layoutContainer(Container parent) {
        if (parent.getComponentCount() >= 3) {
            super.layoutContainer(parent);
            return;
        }
        int space = parent.getWidth() - margin;
        int left = 0;
        if (parent.getComponentCount() > 0) {
            Component c = parent.getComponent(0);
            boolean shared = parent.getComponentCount() > 1 && parent.getComponent(1).isVisible();
            left = Math.min(c.getPreferredSize().width, shared ? (int) (ratio * space) : space);
            c.setBounds(2, 0, left, c.getPreferredSize().height);
        }
        if (parent.getComponentCount() > 1) {
            Component c = parent.getComponent(1);
            int x = left + 4;
            c.setBounds(x, 0, Math.max(0, space - x - 2), c.getPreferredSize().height);
        }
    }
}
