/*
 * A JList for Insight popups that shows a tooltip for the item under the mouse, just below and
 * right of the pointer, using the list's own font. The tooltip text comes from a BaseCellRenderer
 * when one is installed, otherwise from the item's toString. The preferred width follows the
 * screen width and the host's width percent, limited to 350 to 450 pixels.
 */
package opentools.insight.popup;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JToolTip;

class TooltipList extends JList {
    private Point toolTipLocation;
    public final int visibleColumns = 2;
    private final ContextHost host;
    
    TooltipList(ContextHost _host) {
        host = _host;
        // A non-null text registers the list with Swing's tooltip manager, which then asks
        // getToolTipText(MouseEvent) for each item's text.
        setToolTipText("");
        // One Point is reused, so each call to getToolTipLocation changes the object returned
        // earlier.
        toolTipLocation = new Point();
    }
    
    public JToolTip createToolTip() {
        JToolTip ret = super.createToolTip();
        ret.setFont(getFont());
        return ret;
    }
    
    protected int getMaxWidth() {return 450;}
    
    protected int getMinWidth() {return 350;}
    
    public Dimension getPreferredSize() {
        Dimension result = super.getPreferredSize();
        Dimension scrsize = Toolkit.getDefaultToolkit().getScreenSize();
        // Integer arithmetic: on a 1920-pixel screen at 25 percent, 48000 / 95 = 505, which the
        // maximum then cuts to 450; at 10 percent, 202 is raised to 350.
        result.width = Math.min(scrsize.width,scrsize.width * host.getWidthPercent() / 95);
        result.width = Math.min(result.width,getMaxWidth());
        result.width = Math.max(result.width,getMinWidth());
        return result;
    }
    
    public Point getToolTipLocation(MouseEvent event) {
        toolTipLocation.x = event.getPoint().x + 2;
        toolTipLocation.y = event.getPoint().y + 2;
        return toolTipLocation;
    }
    
    public String getToolTipText(MouseEvent event) {
        // -1 means no item is under the point, which gives null and so no tooltip.
        int index = locationToIndex(event.getPoint());
        if (getCellRenderer() instanceof BaseCellRenderer)
            return index != -1? ((BaseCellRenderer)getCellRenderer()).getToolTipText(getModel().getElementAt(index)) : null;

        return index != -1? getModel().getElementAt(index).toString() : null;
    }
    
    public void updateUI() {
        super.updateUI();
        // Applied after the superclass resets the look and feel defaults, so the host's fonts and
        // colours and the renderer's UI win.
        ContextHost.updateListFont(this);
        ContextHost.updateListColors(this);
        if (getCellRenderer() instanceof BaseCellRenderer) ((BaseCellRenderer)getCellRenderer()).updateUI();
    }
}
