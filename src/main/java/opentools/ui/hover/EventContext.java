package opentools.ui.hover;

import java.awt.AWTEvent;

import com.borland.primetime.editor.EditorPane;

import opentools.codegen.TextSpan;

/**
 * One input event over a hover-enabled pane, with the word under the
 * mouse; the listeners set the target it makes (or clear it).
 */
public class EventContext
{
    private final HoverState hover;
    private final AWTEvent event;
    private final TextSpan span;
    private HyperlinkTarget pending;
    private boolean changed;

    EventContext(HoverState hover, AWTEvent event, TextSpan span)
    {
        this.hover = hover;
        this.event = event;
        this.span = span;
        this.pending = hover.getTarget();
    }

    public TextSpan getSpan()
    {
        return span;
    }

    public AWTEvent getEvent()
    {
        return event;
    }

    public HoverState getHover()
    {
        return hover;
    }

    public EditorPane getPane()
    {
        return hover.getPane();
    }

    /** Makes the word under the mouse a target of the controller. */
    public void setController(AbstractController controller)
    {
        setPending(span == null || controller == null ? null : new HyperlinkTarget(span, controller));
    }

    public void setPending(HyperlinkTarget target)
    {
        pending = target;
        changed = true;
    }

    HyperlinkTarget getPending()
    {
        return pending;
    }

    boolean isChanged()
    {
        return changed;
    }
}
