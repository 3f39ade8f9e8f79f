/*
 * Layout for the text view's scroll pane that first runs the standard layout, then carves out room
 * for two extra bars. When there is a row header, the insight bar takes the bottom of the vertical
 * scrollbar's column. The sync panel always takes the left end of the horizontal scrollbar's row.
 * The view's insightBar and scrollPanel must be set before layout runs.
 */
package opentools.ui.viewer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JScrollBar;
import javax.swing.ScrollPaneLayout;

class ScrollLayout extends ScrollPaneLayout
{
    private final JavaTextView textView;
    private final boolean hasRowHeader;
    ScrollLayout(JavaTextView textView, boolean hasRowHeader)
    {
        this.textView = textView;
        this.hasRowHeader = hasRowHeader;
    }
    public void layoutContainer(Container parent)
    {
        // The standard layout positions every part first; the steps below only shrink and shift
        // the scrollbars.
        super.layoutContainer(parent);
        Dimension vbSize;
        if(hasRowHeader)
        {
            vbSize = getVerticalScrollBar().getSize();
            textView.insightBar.setFixedWidth(vbSize.width);
            Dimension size = textView.insightBar.getPreferredSize();
            Point location = getVerticalScrollBar().getLocation();
            // If the horizontal bar is at y=400 and the insight bar is 40 high, the insight bar
            // goes to y=360 and the vertical bar is shortened by 40.
            location.y = getHorizontalScrollBar().getLocation().y
                    - size.height;
            textView.insightBar.setLocation(location);
            textView.insightBar.setSize(size);
            getVerticalScrollBar().setSize(vbSize.width, vbSize.height - size.height);
        }
        JScrollBar sbar = getHorizontalScrollBar();
        // Sizing the panel buttons to the scrollbar height makes them square and flush with it.
        textView.scrollPanel.setToolBarSize(sbar.getHeight());
        final Dimension preferred = textView.scrollPanel.getPreferredSize();
        final Point loc = sbar.getLocation();
        textView.scrollPanel.setLocation(loc);
        textView.scrollPanel.setSize(preferred.width, sbar.getHeight());
        // For a bar at x=0, 500 wide, and a panel 120 wide, the bar moves to x=120 and becomes 380
        // wide.
        loc.x = loc.x + preferred.width;
        sbar.setLocation(loc);
        sbar.setSize(sbar.getWidth() - preferred.width, sbar.getHeight());
    }
}
