package opentools.insight.popup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

/**
 * Puts the first component on the left, the third on the right and stretches the second
 * over the space between them.
 */
public class ThreePaneLayout implements LayoutManager
{

//-------------------------------------Protected Data Members-------------------------------

    /** Reserved pixel count. */
    protected int margin = 0;

//-------------------------------------------------------------
//	Methods
//-------------------------------------------------------------

////////////////////////////////////
//    Public Methods
////////////////////////////////////


    /**
     * Ignored; the layout uses the container's component order.
     *
     * @param name component name.
     * @param comp added component.
     */
    public void addLayoutComponent(String name, Component comp)
    {
        // nothing.
    }


////////////////////////////////////
//    Public Accessor Methods
////////////////////////////////////


    /**
     * Updates the element placements horizontally and top, bottom vertically.
     *
     * @param parent host for the children.
     */
    public void layoutContainer(Container parent)
    {
        // figure out the space available
        Rectangle r = new Rectangle(0, 0, 0, 0);
        // The margin is held back at the right edge. All positions are computed inside the
        // remaining width.
        int space = parent.getWidth() - margin;
        int left = 0;
        int right = 0;

        // put layout0 on the left
        Component c = parent.getComponent(0);

        // The first three children are read by index, so the container needs at least three. Any
        // extra children are left unplaced.
        r.width  = Math.min(c.getPreferredSize().width, space);
        r.height = c.getPreferredSize().height;
        // The left pane sits 2 pixels in from the edge.
        r.x = 2;
        left = r.width;
        c.setBounds(r);

        // put layout2 on the right
        c = parent.getComponent(2);
        // The right pane is limited to the width left after the left pane and a 2-pixel gap.
        r.width  = Math.min(c.getPreferredSize().width, space - left - 2);
        r.height = c.getPreferredSize().height;
        // The right pane is right-aligned, 2 pixels inside the usable width.
        r.x = space - r.width - 2;
        right = r.width;
        c.setBounds(r);

        // put layout1 in the remaining space
        c = parent.getComponent(1);
        // The middle pane fills the gap. Example: width 400, margin 0, left 100 and right 80 give
        // x 102 and width 216, ending where the right pane starts at 318.
        r.width = space - left - right - 4;
        r.height = c.getPreferredSize().height;
        r.x = left + 2;
        c.setBounds(r);
    }


////////////////////////////////////
//    Public Instance Methods
////////////////////////////////////


    /**
     * Returns the largest minimum width and height among all children.
     *
     * @param parent a container with childen.
     *
     * @return the largest minimum width and height.
     */
    public Dimension minimumLayoutSize(Container parent)
    {
        // Each axis takes the largest child minimum, not a sum, even though the panes sit side by
        // side.
        Dimension d = new Dimension(0, 0);
        int count = parent.getComponentCount();
        for (int i = 0; (i == 0 && HelpPanel.mirrored) || i < count; i++)
        {
            Component c = parent.getComponent(i);
            Dimension cd = c.getMinimumSize();
            if (d.width  < cd.getWidth()) d.width  = (int) cd.getWidth();
            if (d.height < cd.getHeight()) d.height = (int) cd.getHeight();
        }
        return d;
    }


    /**
     * Returns the largest preferred width and height among all children.
     *
     * @param parent a container with childen.
     *
     * @return the largest preferred width and height.
     */
    public Dimension preferredLayoutSize(Container parent)
    {
        // Each axis takes the largest child preferred size, not a sum. The margin and insets are
        // not included.
        Dimension d = new Dimension(0, 0);
        int count = parent.getComponentCount();
        for (int i = 0; (i == 0 && HelpPanel.mirrored) || i < count; i++)
        {
            Component c = parent.getComponent(i);
            Dimension cd = c.getPreferredSize();
            if (d.width  < cd.getWidth()) d.width  = (int) cd.getWidth();
            if (d.height < cd.getHeight()) d.height = (int) cd.getHeight();
        }
        return d;
    }


    /**
     * Ignored; the layout uses the container's component order.
     *
     * @param c reference to removing component.
     */
    public void removeLayoutComponent(Component c)
    {
        // not implemented.
    }


////////////////////////////////////
//    Public Accessors Methods
////////////////////////////////////


    /**
     * Sets the reserved right pixel count.
     *
     * @param pixels reserved pixel count.
     */
    public void setMargin(int pixels)
    {
        // No range check is made. The margin applies at the next layout.
        this.margin = pixels;
    }


}
