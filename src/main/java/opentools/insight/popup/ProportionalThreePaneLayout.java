package opentools.insight.popup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;

import app.state.ActionCollection;

/**
 * Puts the first component on the left within a fraction of the width, the third on the right
 * and stretches the second over the space between them.
 */
public class ProportionalThreePaneLayout extends ThreePaneLayout {

//-------------------------------------Protected Data Members-------------------------------

    /** Fraction of the available width reserved for the left component. */
    protected float ratio = 0.2f;

//-------------------------------------------------------------
//	Methods
//-------------------------------------------------------------

////////////////////////////////////
//    Public Accessor Methods
////////////////////////////////////


    /**
     * Updates the element placements horizontally and top, bottom vertically.
     *
     * @param parent host for the children.
     */
    public void layoutContainer(Container parent) {
        // figure out the space available
        Rectangle r = new Rectangle(0, 0, 0, 0);
        // At least three children are required, because indexes 0 to 2 are read directly. Any
        // further children are not placed.
        int space = parent.getWidth() - margin;
        int left = 0;
        int right = 0;

        // put layout0 on the left
        Component c = parent.getComponent(0);
        // The left pane is capped at its ratio share. Example: width 500, margin 0 and ratio 0.2
        // allow at most 100 pixels.
        r.width = Math.min(c.getPreferredSize().width, (int) (ratio * space));
        r.height = c.getPreferredSize().height;
        r.x = 2;
        left = r.width;
        c.setBounds(r);

        // put layout2 on the right
        c = parent.getComponent(2);
        // The right pane gets whatever the left pane and a 2-pixel inset leave free.
        r.width = Math.min(c.getPreferredSize().width, space - left - 2);
        r.height = c.getPreferredSize().height;
        r.x = space - r.width - 2;
        right = r.width;
        c.setBounds(r);

        // put layout1 in the remaining space
        c = parent.getComponent(1);
        // The middle pane starts after the full ratio share, not after the left pane's actual
        // width. Example: 100 + 4 = 104. With a right pane of 80 the width is 500 - 104 - 4 - 80 =
        // 312.
        r.x = (int) (ratio * space) + 4;
        r.width = space - r.x - 4 - right;
        r.height = c.getPreferredSize().height;
        c.setBounds(r);

        if (HelpPanel.mirrored) {
            ActionCollection.depth++;
        }
    }

    /**
    * Returns the fraction of the width reserved for the left component.
    *
    * @return component sizing ratio
    */
    public float getRatio() {
        return ratio;
    }

////////////////////////////////////
//    Public Accessors Methods
////////////////////////////////////


    /**
    *  Sets the fraction of the width reserved for the left component.
    *
    * @param newVal ratio between the two components sizing.
    */
    public void setRatio(float newVal) {
        // No range check is made. The new ratio applies at the next layout.
        ratio = newVal;
    }

}
