/*
 * Block view for the HTML root element that uncaps its major-axis maximum and never reports a
 * preferred height below one line. After each layout it notifies the panel held by the mediator of
 * the hosting ExtendedTextPane, if there is one.
 */
package app.htmlkit;

import app.html.ExtendedTextPane;

import java.awt.Container;

import javax.swing.JPanel;
import javax.swing.SizeRequirements;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.html.BlockView;

/* package */ class RootBlockView extends BlockView
{
    RootBlockView(HtmlViewFactory factory, Element element, int axis)
    {
        super(element, axis);
        this.factory = factory;
    }

    protected SizeRequirements calculateMajorAxisRequirements(
        int axis, SizeRequirements requirements)
    {
        SizeRequirements result = super.calculateMajorAxisRequirements(
            axis, requirements);
        result.maximum = Integer.MAX_VALUE;

        return result;
    }

    public float getPreferredSpan(int axis)
    {
        float pref = super.getPreferredSpan(axis);
        // an empty document still gets the height of one line
        if ((axis == View.Y_AXIS) && (pref < 1))
            pref = 17.0F;
        return pref;
    }

    protected void layout(int width, int height)
    {
        super.layout(width, height);
        Container container = getContainer();

        if (container instanceof ExtendedTextPane)
        {
            ExtendedTextPane textPane = ((ExtendedTextPane)container);
            JPanel rowPane = textPane.getMediator() == null ? null : textPane.getMediator().getView();
            if (rowPane != null)
            {
                // The old value Integer.MIN_VALUE differs from any real height, so the
                // html-layouted event carrying the new height is not suppressed as unchanged.
                rowPane.firePropertyChange("html-layouted", Integer.MIN_VALUE, height);
            }
        }
    }

    private final HtmlViewFactory factory;
}
