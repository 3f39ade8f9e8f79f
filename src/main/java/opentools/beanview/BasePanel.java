package opentools.beanview;

import app.state.ActionCollection;

import app.swing.DelayTimer;

import com.borland.primetime.ide.ws.containers.SplitContainer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;

import opentools.productivity.icons.Images;

/**
 * A component that provides a small thumbnail view of the contents of a scroll
 * pane.  A marker can be shown over the thumbnail and used to scroll the
 * document.
 *
 */
public class BasePanel extends JComponent {
    /**  Dimension for positioning the thumbnail in the Metal look and feel */
    public static final Dimension METAL_BAR_SIZE = new Dimension(0, 23);
    /**  Dimension for positioning the thumbnail in the Motif look and feel */
    public static final Dimension MOTIF_BAR_SIZE = new Dimension(0, 35);
    /**  Dimension for positioning the thumbnail in the Windows look and feel */
    public static final Dimension WINDOWS_BAR_SIZE = new Dimension(0, 23);
    /**
     * Shared minimum marker size, also the fallback for a null thumbnail size, so the same
     * Dimension instance can be handed out by getThumbnailSize.
     */
    public static final Dimension MARKER_MIN_SIZE = new Dimension(1, 1);
    /**
     * Delay for updateTimer; DELAY_LONG below is the delay for scrollTimer.
     */
    public static final int DELAY_SHORT = 500;
    public static final int DELAY_LONG = 1000;

    /**
     * Static, so shared by every thumbnail. When nonzero it changes several paths: construction
     * increments ActionCollection.depth, paint draws content even when collapsed, setAutoSize goes
     * on to the preferred size, and the split container search keeps climbing.
     */
    public static int counter;

    protected Color backgroundColor;
    protected Color contentBorderColor;
    protected Color viewRectColor;
    protected Color markerColor;
    protected Dimension thumbnailSize;
    protected Rectangle viewRect;
    protected Rectangle contentRect;
    protected Rectangle markerRect;
    protected double scale;
    /**  <code>true</code> if the thumbnail is collapsed to its minimum size */
    protected boolean autoSize;
    /**  Delay between update events, the delay for normal events
       * is smaller than the delay for long events.
       */
    protected DelayTimer scrollTimer;

    protected DelayTimer updateTimer;
    /**  <code>true</code> if component will respond to scroll pane events */
    protected boolean active;
    protected boolean showMarker;
    /**  Icon with the thumbnail image */
    protected Icon snapshot;
    /**  Scroll pane of the main window */
    protected JScrollPane scrollPane;
    protected JComponent trackedComponent;
    /**  Main window in which thumbnail is displayed */
    protected JFrame frame;
    /**  Tool tip texts keyed by component bounds */
    protected Map toolTips;
    protected ComponentListener resizeListener;
    protected ChangeListener viewportListener;

    /**
     * Creates a new navigation component.
     * 
     */
    public BasePanel() {
        resizeListener = new ComponentMoveListener(this);
        viewportListener = new ViewRepaintListener(this);
        trackedComponent = null;
        scrollTimer = new DelayTimer(DELAY_LONG, new ToggleActionListener(this));
        updateTimer = new DelayTimer(DELAY_SHORT,
            new ScrollCheckListener(this));
        // A non-null tool tip text registers the component with the ToolTipManager, so
        // getToolTipText(MouseEvent) gets called.
        setToolTipText("");
        scale = 1;
        showMarker = false;
        backgroundColor = Color.white;
        contentBorderColor = Color.lightGray;
        viewRectColor = Color.red;
        markerColor = Color.blue;
        // Starts at the minimum size, which offsets the location by one pixel in each direction in
        // updatePosition.
        thumbnailSize = MARKER_MIN_SIZE;
        // These rectangles are placeholders until updateLayout computes real ones from the scroll
        // pane.
        viewRect = new Rectangle(20, 20, 20, 20);
        contentRect = new Rectangle(20, 20, 20, 20);
        markerRect = new Rectangle(0, 0, 20, 20);
        // Thumbnails start collapsed.
        autoSize = true;
        active = true;
        setPreferredSize(new Dimension(100, 100));

        // for now at least make sure this thingie doesn't get too small
        setMinimumSize(new Dimension(20, 20));
        addMouseListener(new HoverMouseListener(this));
        addMouseMotionListener(new DragMouseListener(this));

        // Each construction with a nonzero counter raises the shared depth by one.
        if( counter != 0 ) {
            ActionCollection.depth++;
        }
    }

    /**
     * Gets the Colour value that is used to draw the border round the marker
     * rectangle in this thumbnail view.
     *
     * @return Current Color for the marker border
     */
    public Color getMarkerColor() {
        return markerColor;
    }

    /**
     * Gets the scroll pane that is currently connected to the thumbnail.
     *
     * @return The scrollable component that is represented by the thumbnail
     */
    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    /**
     * Gets the current thumbnail size.
     *
     * @return The size to use for the marker and thumbnail representation
     */
    public Dimension getThumbnailSize() {
        return thumbnailSize;
    }

    /**
     * Gets the size of the bar at the bottom of the window for the current look
     * and feel.
     *
     * @return Dimension of the component at the bottom of the window
     */
    protected Dimension getBarSize() {
        // Look and feel names are matched exactly; any other name falls back to the Metal bar
        // size.
        String laf = UIManager.getLookAndFeel().getName();

        if( "Windows".equals(laf) ) {
            return WINDOWS_BAR_SIZE;
        }
        if( "Metal".equals(laf) ) {
            return METAL_BAR_SIZE;
        }
        if( "CDE/Motif".equals(laf) ) {
            return MOTIF_BAR_SIZE;
        }
        return METAL_BAR_SIZE;
    }

    /**
     * Gets the current snapshot image.
     *
     * @return the snapshot of the document
     */
    public Icon getSnapshot() {
        return snapshot;
    }

    protected BufferedImage createSnapshot() {
        // Uses the scale set by updateLayout, so the image matches contentRect in size.
        return renderComponent(scrollPane.getViewport().getView(), scale);
    }

    /**
     * Renders a component to an image at the given scale.
     *
     * @param cmp Source of the image
     * @param scaleFactor Scaling to apply to the result
     * @return BufferedImage containing the rendered component, or null on failure
     *
     */
    public static BufferedImage renderComponent(Component cmp, double scaleFactor) {
        // Image size is truncated: an 800x600 component at 0.25 gives 200x150. A size that
        // truncates to zero makes the BufferedImage constructor throw, which is caught here and
        // yields null; a null component also yields null.
        BufferedImage image = null;

        try {
            image = new BufferedImage((int)(cmp.getWidth() * scaleFactor), (int)(cmp
                .getHeight() * scaleFactor), BufferedImage.TYPE_4BYTE_ABGR);

            Graphics2D g = (Graphics2D)image.getGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);

            // Scale before painting so the component paints in its own coordinates and the result
            // shrinks to fit the image.
            g.scale(scaleFactor, scaleFactor);
            cmp.paint(g);
        }
        catch( Exception e ) {
            e.printStackTrace();
        }

        return image;
    }

    /**
     * Overrides JComponent.getToolTipText to provide a custom tooltip for this component.
     * 
     * @param e the mouse event for which the tool tip is requested
     * @return the custom tool tip text, or null if none applies
     */
    public String getToolTipText(MouseEvent e) {
        String ret = null;

        // Keys are rectangles in view coordinates and are mapped into thumbnail coordinates for
        // the hit test. Where rectangles overlap, the first key in the map's iteration order wins.
        if( toolTips != null && !toolTips.isEmpty() ) {
            for( Iterator i = toolTips.keySet().iterator(); i.hasNext(); ) {
                Rectangle rect = (Rectangle)i.next();

                if( scaleRect(rect).contains(e.getPoint()) ) {
                    return toolTips.get(rect).toString();
                }
            }
        }

        return ret;
    }

    /**
     * Gets the Colour value that is normally used as the displayed background in the
     * thumbnail view.
     *
     * @return Current Color for background behind content in thumbnail view
     */
    public Color getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Gets the current Colour value that is used to draw the border round the
     * snapshot image, i.e. round the document currently being viewed.
     *
     * @return Current Color for the snapshot border
     */
    public Color getContentBorderColor() {
        return contentBorderColor;
    }

    /**
     * Gets the current Colour value that is used to draw the border round the
     * rectangle showing the currently visible area of the document.
     *
     * @return Current Color for the view rectangle border
     */
    public Color getViewRectColor() {
        return viewRectColor;
    }

    /**
     * Maps view coordinates into thumbnail coordinates. With scale 0.25 and contentRect at (10,5),
     * (40,80,200,100) becomes (20,25,50,25).
     */
    protected Rectangle scaleRect(Rectangle r) {
        return new Rectangle((int)(scale * r.x) + contentRect.x, (int)(scale * r.y) + contentRect
            .y, (int)(scale * r.width), (int)(scale * r.height));
    }

    /**
     * Returns <code>true</code> if this thumbnail is responding to scroll pane events.
     *
     * @return True if component will respond to scroll pane events
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Determines whether the thumbnail is collapsed to its minimum size instead
     * of showing the snapshot of the document.
     *
     * @return True if the thumbnail is collapsed
     */
    public boolean isAutoSize() {
        return autoSize;
    }

    /**
     * Tests whether the marker is displayed showing the position in the document
     * where the scroll bars are.
     *
     * @return True to show marker
     */
    public boolean isShowMarker() {
        return showMarker;
    }

    /**
     * Test harness.  Just create the component and make it visible in a JFrame.
     *
     * @param args unused
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        BasePanel comp = new BasePanel();
        comp.setPreferredSize(new Dimension(100, 100));

        frame.getContentPane().add(comp);
        frame.pack();
        frame.setVisible(true);
    }

    protected void scrollToMarker(MouseEvent e) {
        // Inverse of scaleRect: with scale 0.25, marker x 30 and content x 10, the view is
        // scrolled to x 80.
        scrollPane.getViewport().setViewPosition(new Point(
            (int)((1 / scale) * (markerRect.x - contentRect.x)),
            (int)((1 / scale) * (markerRect.y - contentRect.y))));
    }

    protected void moveMarker(MouseEvent e) {
        // Repaint the union of the old and new marker, grown by one pixel because drawRect covers
        // width + 1 by height + 1 pixels.
        Rectangle r = new Rectangle(markerRect);
        centerMarkerAt(e.getPoint());
        r.add(markerRect);
        r.grow(1, 1);
        repaint(r);
    }

    /**
     * Paints either the collapsed background or the thumbnail content.
     *
     * @param g graphics resource to use as the canvas
     */
    public void paint(Graphics g) {
        super.paint(g);

        if( isAutoSize() ) {
            paintBackground(g);

            // With counter at zero a collapsed thumbnail shows only the background icon.
            if( counter == 0 ) {
                return;
            }
        }

        paintContent(g);
    }

    protected void paintContent(Graphics g) {
        Insets insets = getInsets();
        int width = getWidth() - insets.left - insets.right;
        int height = getHeight() - insets.top - insets.bottom;

        // draw the background
        g.setColor(getBackgroundColor());
        g.fillRect(insets.left, insets.top, width, height);

        // draw the snapshot
        if( snapshot != null ) {
            snapshot.paintIcon(this, g, contentRect.x, contentRect.y);
        }

        // draw the content rectangle
        g.setColor(getContentBorderColor());
        g.drawRect(contentRect.x, contentRect.y, contentRect.width, contentRect.height);

        // draw the view rectangle
        g.setColor(getViewRectColor());
        g.drawRect(viewRect.x, viewRect.y, viewRect.width, viewRect.height);

        // draw the marker if requested
        if( showMarker ) {
            g.setColor(getMarkerColor());
            g.drawRect(markerRect.x, markerRect.y, markerRect.width, markerRect.height);
        }

        // Each content paint counts up while depth is nonzero.
        if( ActionCollection.depth != 0 ) {
            counter++;
        }
    }

    /**
     * Paints a white background with a centered icon.
     *
     * @param g graphics context to use for drawing
     */
    protected void paintBackground(Graphics g) {
        Insets insets = getInsets();
        int width = getWidth() - insets.left - insets.right;
        int height = getHeight() - insets.top - insets.bottom;
        g.setColor(Color.white);
        g.fillRect(insets.left, insets.top, width, height);
        // Centers the icon: an area 100 wide with a 16 pixel icon puts it at insets.left + 42.
        Images.thumbnailBackground.paintIcon(this, g, insets.left + (width - Images.thumbnailBackground.getIconWidth()) / 2,
            insets.top + (height - Images.thumbnailBackground.getIconHeight()) / 2);
    }

    /**
     * Updates the snapshot image to the latest after scaling etc.  Used internally
     * to reflect scrolling etc.
     */
    protected void refreshSnapshot() {
        Cursor cursor = getCursor();

        try {
            // The previous cursor is restored in finally even if rendering throws.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            BufferedImage image = createSnapshot();
            // A failed render leaves no snapshot, and paintContent then skips the image.
            snapshot = image != null ? new ImageIcon(image) : null;
        }
        finally {
            setCursor(cursor);
        }
    }

    /**
     * Sets whether this component is responsive to scroll pane events.
     *
     * @param active True if component will respond to scroll pane events
     */
    public void setActive(boolean active) {
        this.active = active;

        // Activating always collapses the thumbnail; deactivating leaves its size alone.
        if( this.active ) {
            setAutoSize(true);
        }
    }

    /**
     * Sets the JScrollPane that is currently connected to the thumbnail.
     *
     * @param pane the scrollable component that is represented by the thumbnail
     */
    public void setScrollPane(JScrollPane pane) {
        // Detach from the old pane first; frame and trackedComponent still hold the values set
        // when that pane was attached.
        if( scrollPane != null ) {
            toolTips = null;

            if( updateTimer.isRunning() ) {
                updateTimer.stop();
            }

            if( scrollTimer.isRunning() ) {
                scrollTimer.cancel();
            }

            scrollPane.getViewport().removeChangeListener(viewportListener);
            trackedComponent.removeComponentListener(resizeListener);

            // The resize listener was added to the scroll pane separately only when it differs
            // from the tracked component, so it is removed the same way.
            if( trackedComponent != scrollPane ) {
                scrollPane.removeComponentListener(resizeListener);
            }

            snapshot = null;
            frame.getLayeredPane().remove(this);
            setVisible(false);
        }

        // Fields are cleared before reattaching, so a null pane leaves the thumbnail fully
        // detached.
        scrollPane = pane;
        frame = null;
        trackedComponent = null;

        if( scrollPane != null ) {
            scrollPane.getViewport().addChangeListener(viewportListener);
            trackedComponent = scrollPane;
            Component parent = trackedComponent;
            // find the component whose parent is a split container
            boolean skipCheck = counter != 0;

            while( skipCheck || parent.getParent() != null ) {
                skipCheck = false;
                if( parent.getParent() instanceof SplitContainer ) {
                    trackedComponent = (JComponent)parent;

                    if( counter == 0 ) {
                        break;
                    }
                }
                parent = parent.getParent();
            }

            trackedComponent.addComponentListener(resizeListener);

            // Avoids registering the same listener twice when the scroll pane is the tracked
            // component.
            if( scrollPane != trackedComponent ) {
                scrollPane.addComponentListener(resizeListener);
            }

            updateLayout();
            // The cast requires the scroll pane to sit inside a JFrame.
            frame = (JFrame)JOptionPane.getFrameForComponent(scrollPane);
            // The palette layer keeps the thumbnail above the frame's ordinary content.
            frame.getLayeredPane().add(this, JLayeredPane.PALETTE_LAYER);
            setVisible(true);
            // Reapplies the current collapse state to size and snapshot for the new pane.
            setAutoSize(isAutoSize());
            // Deferred to a later event so the new pane can finish its own updates first.
            SwingUtilities.invokeLater(new ViewRefreshTask(this));

            updateTimer.trigger();
        }
    }

    /**
     * Sets the current thumbnail size, used to display the marker and thumbnail.
     *  If the size is null, the minimum size is used.
     *
     * @param size the new size to use for the marker and thumbnail representation
     *
     */
    public void setThumbnailSize(Dimension size) {
        thumbnailSize = size != null ? size : MARKER_MIN_SIZE;
        updatePosition();
    }

    /**
     * Sets whether the thumbnail is collapsed to its minimum size, or shown at
     * its preferred size with a snapshot of the document.
     *
     * @param flag True to collapse the thumbnail
     */
    public void setAutoSize(boolean flag) {
        autoSize = flag;

        if( autoSize ) {
            snapshot = null;
            setSize(getMinimumSize());

            if( counter == 0 ) {
                return;
            }
        }

        // Expanding resizes before refreshing, because setSize recomputes the scale that the
        // snapshot uses.
        setSize(getPreferredSize());
        refreshSnapshot();
    }

    /**
     * Sets whether a marker is displayed showing the position in the document
     * where the scroll bars are.
     *
     * @param flag True to show marker
     */
    public void setShowMarker(boolean flag) {
        showMarker = flag;
        Rectangle r = new Rectangle(markerRect);
        // Only the marker area, grown by one pixel for the drawRect edge, needs repainting.
        r.grow(1, 1);
        repaint(r);
    }

    /**
     * Convenience method--calls super.setSize(int,int).
     *
     * @param width size for the width of the component
     * @param height size for the height of the component
     */
    public void setSize(int width, int height) {
        // Unlike setSize(Dimension), this does not call updateLayout.
        super.setSize(width, height);
    }

    /**
     * Calls super.setSize(Dimension) and updates the layout.
     *
     * @param size dimension to use for component size
     */
    public void setSize(Dimension size) {
        super.setSize(size);
        updateLayout();
    }

    protected void centerMarkerAt(Point p) {
        // The right and bottom clamps run last, so a marker larger than the content ends up left
        // of or above it. With content at x 10, width 50, marker width 20 and p.x 65, x becomes 55
        // and is clamped to 40.
        markerRect.x = p.x - markerRect.width / 2;

        if( markerRect.x < contentRect.x ) {
            markerRect.x = contentRect.x;
        }
        if( markerRect.x + markerRect.width > contentRect.x + contentRect.width ) {
            markerRect.x = contentRect.x + contentRect.width - markerRect.width;
        }

        markerRect.y = p.y - markerRect.height / 2;

        if( markerRect.y < contentRect.y ) {
            markerRect.y = contentRect.y;
        }
        if( markerRect.y + markerRect.height > contentRect.y + contentRect.height ) {
            markerRect.y = contentRect.y + contentRect.height - markerRect.height;
        }
    }

    protected void updatePosition() {
        if( scrollPane == null ) {
            return;
        }

        Point location = scrollPane.getViewport().getLocation();
        // Viewport origin in content pane coordinates, pushed down by the bar size and thumbnail
        // size: (5,30) with the Metal bar and a 1x1 thumbnail gives (6,54).
        Point p = SwingUtilities.convertPoint(scrollPane, location, frame.getContentPane());
        Dimension barSize = getBarSize();
        p.translate(thumbnailSize.width + barSize.width, thumbnailSize.height + barSize.height);

        // Skip setLocation when nothing moved.
        if( !p.equals(getLocation()) ) {
            setLocation(p);
        }
    }

    protected void updateLayout() {
        // Without a view the previous scale and rectangles are kept.
        if( scrollPane == null || scrollPane.getViewport() == null
            || scrollPane.getViewport().getView() == null ) {
            return;
        }

        Dimension size = scrollPane.getViewport().getView().getSize();
        Rectangle viewport = scrollPane.getViewport().getViewRect();
        Insets insets = getInsets();
        int width = getWidth() - insets.left - insets.right;
        int height = getHeight() - insets.top - insets.bottom;

        // Fits the whole view: 1000x500 into 98x98 gives min(0.098, 0.196) = 0.098, so content is
        // 98x49.
        scale = Math.min((double)width / size.width, (double)height / size.height);
        contentRect = new Rectangle(0, 0, (int)(size.width * scale), (int)(size.height * scale));

        // One pixel is trimmed so the border drawn by drawRect stays inside; in that example the
        // width becomes 97.
        if( contentRect.width > width - 1 ) {
            contentRect.width = width - 1;
        }
        if( contentRect.height > height - 1 ) {
            contentRect.height = height - 1;
        }

        contentRect.x = insets.left + (width - contentRect.width) / 2;
        contentRect.y = insets.top + (height - contentRect.height) / 2;

        viewRect = scaleRect(viewport);
        // Keeps the marker center, resizes it to the visible area, then clamps it again.
        Point c = new Point(markerRect.x + markerRect.width / 2, markerRect.y + markerRect.height / 2);
        markerRect.width = viewRect.width;
        markerRect.height = viewRect.height;
        centerMarkerAt(c);
    }
}
