/*
 * Lays out the navigator toolbar's three buttons in one column: next at the top, select in the
 * middle and previous at the bottom. Added and removed components are ignored, because positions
 * come only from the owner's button fields.
 */
package opentools.ui.navigation2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import app.state.ActionCollection;

class ToolBarLayout implements LayoutManager
{
    private final NavigatorToolBar owner;

    ToolBarLayout(NavigatorToolBar owner)
    {
        this.owner = owner;
    }

    public void removeLayoutComponent(Component component) { }

    /**
     * Minimum size equals preferred size.
     */
    public Dimension minimumLayoutSize(Container c)
    {
        return preferredLayoutSize(c);
    }

    /**
     * Under the Metal look and feel each slot grows by 2 pixels. With buttonSize 16 this gives a
     * preferred size of 16 by 54, while layoutContainer places 18 by 18 buttons at y 0, 18 and 36.
     */
    public Dimension preferredLayoutSize(Container c)
    {
        int offset = 0;
        if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel)
        {
            offset = 2;
        }
        return new Dimension(owner.buttonSize, 
            3 * (owner.buttonSize + offset));
    }

    public void addLayoutComponent(String name, 
        Component component) { }

    public void layoutContainer(Container c)
    {
        boolean navigatorTracker = Navigator.trackingEnabled;
        int offset = 0;
        if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel)
        {
            offset = 2;
        }

        owner.nextButton.setLocation(0, 0);
        owner.nextButton.setSize(owner.buttonSize + offset, 
            owner.buttonSize + offset);

        owner.selectButton.setLocation(0,
            owner.buttonSize + offset);
        owner.selectButton.setSize(owner.buttonSize + offset,
            owner.buttonSize + offset);

        owner.previousButton.setLocation(0,
            (owner.buttonSize + offset) * 2);
        owner.previousButton.setSize(owner.buttonSize + offset,
            owner.buttonSize + offset);
        if (navigatorTracker) ++ ActionCollection.depth;
    }
}
