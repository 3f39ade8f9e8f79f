package opentools.ui.hover;

import opentools.codegen.TextSpan;
import opentools.ui.editor.SolidUnderline;

/**
 * What a hyperlink does: it is told when the mouse rests on its target
 * (underlined with its painter) and leaves it, and runs on a click.
 */
public abstract class AbstractController
{
    protected SolidUnderline underline;

    public void setUnderline(SolidUnderline underline)
    {
        this.underline = underline;
    }

    public SolidUnderline getUnderline()
    {
        return underline;
    }

    /** Runs the link (click on the target). */
    public abstract void activate(EventContext context);

    /** The mouse came to rest on a target of this controller. */
    protected void onHover(HoverState hover, TextSpan span)
    {
    }

    /** The target of this controller is left. */
    protected void hidePopup(HoverState hover)
    {
    }
}
