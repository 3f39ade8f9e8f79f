// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ui.Splitter), written from the plug-in's calls.
package com.borland.primetime.ui;

import java.awt.Component;

import javax.swing.JSplitPane;

/** Two components side by side; the first takes the given proportion of the width. */
public class Splitter extends JSplitPane {

    private float proportion = 0.5F;
    private boolean firstShown;

    public Splitter() {
        super(JSplitPane.HORIZONTAL_SPLIT);
        setResizeWeight(proportion);
        setContinuousLayout(true);
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
        setResizeWeight(proportion);
        if (getWidth() > 0) {
            setDividerLocation((double) proportion);
        }
    }

    public float getProportion() {
        return proportion;
    }

    public void setFirstComponent(Component c) {
        setLeftComponent(c);
    }

    public void setSecondComponent(Component c) {
        setRightComponent(c);
    }

    /** The divider goes to the proportion at the first layout, and again when the first component comes back. */
    public void doLayout() {
        boolean shown = getLeftComponent() != null && getLeftComponent().isVisible();
        boolean first = getDividerLocation() < 0 || shown && !firstShown;
        super.doLayout();
        if (getWidth() > 0) {
            if (first) {
                setDividerLocation((double) proportion);
            }
            firstShown = shown;
        }
    }
}
