package opentools.ui.hover;

import opentools.codegen.TextSpan;

/**
 * A word of the editor that is a link, and the controller it runs.
 */
public class HyperlinkTarget
{
    public final TextSpan span;
    public final AbstractController controller;

    public HyperlinkTarget(TextSpan span, AbstractController controller)
    {
        this.span = span;
        this.controller = controller;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof HyperlinkTarget))
        {
            return false;
        }
        HyperlinkTarget t = (HyperlinkTarget) o;
        return t.controller == controller && t.span.start == span.start && t.span.end == span.end;
    }

    public int hashCode()
    {
        return span.start * 31 + span.end;
    }
}
