package opentools.ui.hover;

import java.awt.AWTEvent;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.Node;

import opentools.codegen.EditorTextUtil;
import opentools.codegen.TextSpan;

/**
 * Hyperlinks of one editor pane: follows the mouse and the keys, asks
 * its listeners whether the word under the mouse is a link, underlines
 * the target and tells its controller. One state (the one under the
 * mouse) is the active one.
 */
public class HoverState implements MouseListener, MouseMotionListener, KeyListener, FocusListener
{
    private static HoverState current;

    private final EditorPane pane;
    private final List handlers = new ArrayList();
    private Node node;
    private Insight insight;
    private HyperlinkTarget target;
    private Object highlight;
    private Point mouse;
    private boolean released;

    public HoverState(EditorPane pane)
    {
        this.pane = pane;
    }

    /**
     * Makes the given state the active one (null: none); the one before
     * loses its target.
     */
    public static void activate(HoverState state)
    {
        if (current != null && current != state)
        {
            current.reset();
        }
        current = state;
    }

    public void setNode(Node node)
    {
        this.node = node;
    }

    public Node getNode()
    {
        return node;
    }

    public void setInsight(Insight insight)
    {
        this.insight = insight;
    }

    public Insight getInsight()
    {
        return insight;
    }

    public void addHandler(AbstractListener handler)
    {
        handlers.add(handler);
    }

    public EditorPane getPane()
    {
        return pane;
    }

    public HyperlinkTarget getTarget()
    {
        return target;
    }

    /** True while this is the active state. */
    public boolean isPinned()
    {
        return current == this;
    }

    /** True until the state is released from its pane. */
    public boolean isActive()
    {
        return !released;
    }

    /** Drops the target: no underline, the controller is told. */
    public void reset()
    {
        setTarget(null);
    }

    /** Drops the target after the link has run. */
    public void dismiss()
    {
        reset();
        mouse = null;
    }

    public void release()
    {
        reset();
        released = true;
        if (current == this)
        {
            current = null;
        }
    }

    private void setTarget(HyperlinkTarget newTarget)
    {
        if (newTarget == null ? target == null : newTarget.equals(target))
        {
            return;
        }
        HyperlinkTarget old = target;
        target = newTarget;
        if (highlight != null)
        {
            pane.getHighlighter().removeHighlight(highlight);
            highlight = null;
        }
        if (old != null)
        {
            old.controller.hidePopup(this);
        }
        if (newTarget != null)
        {
            try
            {
                if (newTarget.controller.getUnderline() != null)
                {
                    highlight = pane.getHighlighter().addHighlight(newTarget.span.start, newTarget.span.end,
                        newTarget.controller.getUnderline());
                }
            }
            catch (Exception e)
            {
            }
            newTarget.controller.onHover(this, newTarget.span);
        }
    }

    /** The word under the last mouse position, or null. */
    private TextSpan spanAtMouse()
    {
        if (mouse == null)
        {
            return null;
        }
        try
        {
            int offset = pane.viewToModel(mouse);
            TextSpan span = offset < 0 ? null : EditorTextUtil.getWordSegmentAt(pane, offset);
            return span == null || span.text == null || span.text.trim().length() == 0 ? null : span;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Offers the event to the listeners; the first that handles it decides
     * the target.
     */
    private void dispatch(AWTEvent event, boolean key)
    {
        if (released)
        {
            return;
        }
        EventContext context = new EventContext(this, event, spanAtMouse());
        boolean handled = false;
        for (int i = 0; i < handlers.size(); i++)
        {
            AbstractListener handler = (AbstractListener) handlers.get(i);
            if (key)
            {
                // a press is judged with the key state it makes, a release with the state before it
                boolean pressed = event.getID() == KeyEvent.KEY_PRESSED;
                if (pressed)
                {
                    handler.handleKeyTyped(context);
                }
                handled = handled || handler.handleKeyEvent(context);
                if (!pressed)
                {
                    handler.handleKeyTyped(context);
                }
            }
            else if (!handled)
            {
                handled = handler.handleMouseEvent(context);
            }
        }
        if (context.isChanged())
        {
            setTarget(context.getPending());
        }
        else if (!handled && !key)
        {
            reset();
        }
    }

    public void mouseMoved(MouseEvent e)
    {
        mouse = e.getPoint();
        dispatch(e, false);
    }

    public void mouseDragged(MouseEvent e)
    {
        reset();
    }

    public void mouseReleased(MouseEvent e)
    {
        mouse = e.getPoint();
        dispatch(e, false);
        EventContext context = new EventContext(this, e, spanAtMouse());
        for (int i = 0; i < handlers.size(); i++)
        {
            ((AbstractListener) handlers.get(i)).handleMouseRelease(context);
        }
    }

    public void mouseExited(MouseEvent e)
    {
        reset();
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
        activate(this);
    }

    public void keyPressed(KeyEvent e)
    {
        dispatch(e, true);
    }

    public void keyReleased(KeyEvent e)
    {
        dispatch(e, true);
    }

    public void keyTyped(KeyEvent e)
    {
    }

    public void focusGained(FocusEvent e)
    {
    }

    public void focusLost(FocusEvent e)
    {
        reset();
    }
}
