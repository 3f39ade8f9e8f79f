package app.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JToolTip;
import javax.swing.tree.TreeCellRenderer;

/**
 * A tool tip that paints the whole tree cell under the mouse with the tree's renderer.
 */
class TreeToolTip extends JToolTip {
    private TreeToolTipController controller;

    TreeToolTip(TreeToolTipController controller) {
        this.controller = controller;
        setComponent(controller.tree);
    }

    private Component getRenderer() {
        TreeCellRenderer r = controller.tree.getCellRenderer();
        if (r == null || controller.node == null) {
            return null;
        }
        return r.getTreeCellRendererComponent(controller.tree, controller.node, controller.wasSelected,
            controller.wasExpanded, controller.node.isLeaf(), controller.lastRow, controller.hasLeadFocus);
    }

    public Dimension getPreferredSize() {
        Component c = getRenderer();
        return c == null ? super.getPreferredSize() : c.getPreferredSize();
    }

    public void paintComponent(Graphics g) {
        Component c = getRenderer();
        if (c == null) {
            super.paintComponent(g);
            return;
        }
        Dimension size = getSize();
        c.setSize(size);
        g.setColor(controller.tree.getBackground());
        g.fillRect(0, 0, size.width, size.height);
        c.paint(g);
    }
}
