/*
 * Lets the user drag the right edge of a component to change its width, acting as both mouse and
 * mouse-motion listener on that component. updateCursor shows a west-resize cursor inside the
 * 10-pixel right strip and restores the saved cursor once the pointer leaves, unless a drag is
 * under way. A press inside the strip records the distance to the right edge and starts dragging.
 * Each drag resizes the target, or the event source when no target is set, within its minimum and
 * maximum widths and notifies ResizeListeners. Release ends the drag.
 */
package opentools.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JPopupMenu;

public class EdgeResizer extends MouseAdapter implements MouseMotionListener
{
// - Member Variables ------------------------------------------------------
    private Component     target     = null;
    /**
     * True while the resize cursor is installed and savedCursor holds the one it replaced.
     */
    private boolean       cursorChanged = false;
    /**
     * Distance from the press point to the right edge, so the edge keeps its offset from the
     * pointer instead of jumping to it.
     */
    private int           dragOffset  = 0;
    private boolean       dragging    = false;
    /**
     * Copy-on-write list: add and remove swap in a new Vector under the lock, so fireResized can
     * read it without locking.
     */
    private transient Vector listeners;
    private Cursor        savedCursor = null;

// - Constructor -----------------------------------------------------------
    public EdgeResizer(Component target)
    {
        this.target = target;
    }

// - Constructor -----------------------------------------------------------
    public EdgeResizer()
    {
    }
    
// - synchronized addResizeListener() --------------------------------------
    public synchronized void addResizeListener(ResizeListener l)
    {

        // Clones before adding so a firing loop over the old Vector is unaffected; a listener
        // already present is not added again.
        Vector v = listeners == null ?
        new Vector(2) : (Vector)listeners.clone();
        if (!v.contains(l))
        {
            v.addElement(l);
            listeners = v;
        }
    }

    /**
     *  determines if MouseEvent is inside resizable area and updates cursor
     */
    private void updateCursor(MouseEvent e)
    {
        Component c = (Component) e.getSource();
        if (isInResizeZone(e.getPoint(),c))
        {
            // Consumes events inside the strip so listeners that check isConsumed can ignore them.
            e.consume();
            if (!isCursorChanged())
            {
                // The cursor is saved only on the first event inside the strip, so the resize
                // cursor never overwrites the saved one.
                savedCursor = c.getCursor();
                c.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
                cursorChanged = true;
            }
        }
        else if (isCursorChanged() && !isDragging())
            {
            // Restoring waits until no drag is active, so the resize cursor stays while the
            // pointer runs ahead of the edge during a drag.
            c.setCursor(savedCursor);
            cursorChanged = false;
        }
    }

    /**
     *  Fire all the listeners.
     */
    protected void fireResized()
    {
        if (listeners != null)
        {
            // Works on the current snapshot; listeners added or removed during firing take effect
            // on the next call.
            Vector v = listeners;
            int cnt = v.size();
            for (int i = 0; i < cnt; i++)
                ((ResizeListener) v.elementAt(i)).resized(this);
        }
    }

// - getTarget() -----------------------------------------------------------
    public Component getTarget()
    {
        return target;
    }

// - isCursorChanged() -----------------------------------------------------
    public boolean isCursorChanged()
    {
          return cursorChanged;
    }

// - isDragging() ----------------------------------------------------------
    private boolean isDragging()
    {
        return dragging;
    }

// - isInResizeZone() ------------------------------------------------------
    private boolean isInResizeZone(Point point,Component c)
    {
        int w           = c.getWidth();
        int h           = c.getHeight();
        // cursor activation area is the 10px wide right edge of the component
        Rectangle rect  = new Rectangle(w-10,0,10,h);

        // Example: width 200 puts x from 190 to 199 inside the strip, over the full height.
        return rect.contains(point);
    }

// - mouseDragged() --------------------------------------------------------
    public void mouseDragged(MouseEvent e)
    {
        if (isDragging())
        {
            // A set target is resized even when the events come from another component, such as a
            // child carrying this listener.
            Component c = (target == null) ? (Component) e.getSource() : target;
            Dimension size = c.getSize();
            // Width is the pointer x plus the press offset plus 2, clamped to the minimum and
            // maximum widths; e.g. pressed at 195 on width 200 gives offset 5, so a drag to x 250
            // yields 257.
            size.width = Math.max(e.getPoint().x + dragOffset + 2,c.getMinimumSize().width);
            size.width = Math.min(size.width,c.getMaximumSize().width);
            // Skips layout and notification when clamping leaves the width unchanged.
            if (size.width != c.getSize().width)
            {
                c.setSize(size);
                c.validate();
                if (c instanceof javax.swing.JPopupMenu)
                    ((JPopupMenu)c).setPopupSize(size);
                fireResized();
            }
        }
    }

// - mouseEntered() --------------------------------------------------------
    public void mouseEntered(MouseEvent e)
    {
        updateCursor(e);
    }

// - mouseExited() ---------------------------------------------------------
    public void mouseExited(MouseEvent e)
    {
        updateCursor(e);
    }

// - mouseMoved() ----------------------------------------------------------
    public void mouseMoved(MouseEvent e)
    {
        updateCursor(e);
    }

// - mousePressed() --------------------------------------------------------
    public void mousePressed(MouseEvent e)
    {
        Component c = (Component) e.getSource();
        if (isInResizeZone(e.getPoint(),c))
        {
            e.consume();
            // Example: width 200 pressed at x 193 stores 7.
            dragOffset = c.getWidth() - e.getPoint().x;
            setDragging(true);
        }
    }

// - mouseReleased() -------------------------------------------------------
    public void mouseReleased(MouseEvent e)
    {
        // A release anywhere ends the drag, even outside the strip.
        setDragging(false);
    }

// - synchronized removeResizeListener() -----------------------------------
    public synchronized void removeResizeListener(ResizeListener l)
    {
        // Removing a listener that is not registered changes nothing.
        if (listeners == null || !listeners.contains(l))
            return;

        Vector v = (Vector)listeners.clone();
        v.removeElement(l);
        listeners = v;
    }

// - setTarget() -----------------------------------------------------------
    public void setTarget(Component target)
    {
        this.target = target;
    }

// - setDragging() ---------------------------------------------------------
    private void setDragging(boolean b)
    {
        dragging = b;
    }
}
