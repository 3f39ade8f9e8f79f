/*
 * Block view for the BODY element that keeps standard block layout but raises its major-axis
 * maximum to Integer.MAX_VALUE, so the body has no upper size bound.
 */
package app.htmlkit;

import javax.swing.SizeRequirements;
import javax.swing.text.Element;
import javax.swing.text.html.BlockView;

/* package */ class BodyBlockView extends BlockView
{
    BodyBlockView(HtmlViewFactory factory, Element element, int axis)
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

    private final HtmlViewFactory factory;
}
