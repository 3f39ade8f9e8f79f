/*
 * List view that reports a forced break weight along X, so horizontal layout must break at the
 * list, and alignment 1 on X and 0 on Y; breaks along Y defer to ListView.
 */
package app.htmlkit;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.html.ListView;

/* package */ class ListBlockView extends ListView
{
    ListBlockView(HtmlViewFactory factory, Element element)
    {
        super(element);
        this.factory = factory;
    }

    public float getAlignment(int axis)
    {
        return (axis == View.X_AXIS) ? 1F : 0F;
    }

    public int getBreakWeight(int axis, float pos, float len)
    {
        if (axis == View.X_AXIS)
        {
            return ForcedBreakWeight;
        }
        return super.getBreakWeight(axis, pos, len);
    }

    private final HtmlViewFactory factory;
}
