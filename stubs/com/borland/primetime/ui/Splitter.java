// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ui.Splitter), written from the plug-in's calls.
package com.borland.primetime.ui;

import java.awt.Component;

import javax.swing.JSplitPane;

/** Two components side by side; the first takes the given proportion of the width. */
public class Splitter extends JSplitPane {

    private float proportion = 0.5F;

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

    public void doLayout() {
        boolean first = getDividerLocation() < 0;
        super.doLayout();
        if (first && getWidth() > 0) {
            setDividerLocation((double) proportion);
        }
    }
}
