package opentools.beanview;

import com.borland.jbuilder.uml.UmlNodeViewer;
import com.borland.jbuilder.uml.UmlPropertyGroup;
import com.borland.jbuilder.uml.ui.UmlComponent;
import com.borland.jbuilder.uml.ui.UmlRootPane;
import com.borland.primetime.ide.Browser;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;
import opentools.ui.ShadowBorder;

/**
 * Thumbnail component for the UML viewer in JBuilder.
 *
 * @see EjbThumbnailComponent
 *
 */
public class UmlThumbnailComponent extends BasePanel {
    public static final String COMPONENT_NAME = "UmlThumbnailComponent";
    /**
     * One thumbnail per Browser, kept until removeInstance is called.
     */
    static HashMap viewers = new HashMap();
    protected static final ReadOnlyConfig KEY = new ReadOnlyConfig(COMPONENT_NAME, ReadOnlyConfig.thirdLabel);
    protected ChangeListener tabListener;

    protected UmlNodeViewer viewer = null;

    /**
     * Creates a new thumbnail component.
     *
     */
    public UmlThumbnailComponent() {
        this.tabListener = new DeferredViewChangeListener(this);
    }

    /**
     * Tool tips keyed by node bounds converted into root pane coordinates; nodes without tool tip
     * text are skipped. With no nodes the previous map is left unchanged.
     */
    protected void updateThumbnailRects() {
        UmlRootPane root = viewer.getRootPane();

        ArrayList nodes = UmlComponent.findUmlComponents(root);

        if( !nodes.isEmpty() ) {
            toolTips = new TreeMap();

            for( int i = nodes.size() - 1; i >= 0; i-- ) {
                UmlComponent component = (UmlComponent)nodes.get(i);

                if( component.getToolTipText() != null ) {
                    toolTips.put(new OrderedRectangle(SwingUtilities.convertPoint(component, component
                        .getLocation(), root), component.getSize(), i), component.getToolTipText());
                }
            }
        }
    }

    /**
     * Gets an instance of the thumbnail component, creating it if necessary.
     *
     * @param browser browser the thumbnail belongs to
     * @return UmlThumbnailComponent for current document
     */
    public static UmlThumbnailComponent getInstance(Browser browser) {
        UmlThumbnailComponent fill = (UmlThumbnailComponent)viewers.get(browser);

        if( fill == null ) {
            fill = new UmlThumbnailComponent();
            fill.setPreferredSize(new Dimension(250, 250));

            ShadowBorder border = new ShadowBorder();
            border.setShadowSize(3);
            fill.setBorder(border);

            Dimension size = fill.getMinimumSize();
            fill.setMinimumSize(new Dimension(size.width + 3,
                size.height + 3));

            viewers.put(browser, fill);
        }

        return fill;
    }

    /**
     * Gets the Colour value that is normally used as the displayed background in the
     * thumbnail view.
     *
     * @return Current Color for background behind content in thumbnail view
     */
    public Color getBackgroundColor() {
        return UmlPropertyGroup.BACKGROUND_COLOR.getColor();
    }

    /**
     * Method invoked by the Open Tools API to register the thumbnail with the
     * current JBuilder session.
     *
     * @param majorVersion Major version code for JBuilder
     * @param minorVersion Minor version code for JBuilder
     */
    public static void initOpenTool(byte majorVersion, byte minorVersion) {
        if( ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(
            COMPONENT_NAME, ReadOnlyConfig.secondLabel)) ) {
            Browser.addStaticBrowserListener(new UmlBrowserListener());
        }
    }

    /**
     * Gets the JScrollPane that the UML viewer uses to display its contents--the
     * thumbnail uses this scroll pane to generate a snapshot and listen for
     * updates.
     *
     * @param newViewer the viewer whose scroll pane is wanted
     * @return the scroll pane, or null if it cannot be found
     */
    protected JScrollPane getScrollPane(UmlNodeViewer newViewer) {
        // Any failure, such as other nesting or a missing root pane, yields null, and
        // setScrollPane then detaches.
        JScrollPane pane = null;

        try {
            pane = (JScrollPane)((UmlNodeViewer)newViewer).getRootPane().getParent().getParent();
        }
        catch( Exception e ) {
        }

        return pane;
    }

    /**
     * Removes the thumbnail instance kept for the given browser.
     *
     * @param browser browser whose thumbnail is removed
     */
    public static void removeInstance(Browser browser) {
        viewers.remove(browser);
    }

    /**
     * Does whatever needs doing to reattach the thumbnailer to a different
     * UmlNodeViewer.
     *
     * @param newViewer the viewer to use as the basis for any thumbnailing
     */
    public void setViewer(UmlNodeViewer newViewer) {
        if( scrollPane != null ) {
            viewer = null;
            // Unlike the EJB thumbnail, the tab listener is used only when the parent really is a
            // JTabbedPane.
            if( scrollPane.getParent() instanceof JTabbedPane ) {
                ((JTabbedPane)scrollPane.getParent()).removeChangeListener(tabListener);
            }
        }

        viewer = newViewer;

        if( viewer != null ) {
            super.setScrollPane(getScrollPane(viewer));

            // A null pane has already detached the thumbnail, so tool tips are not built.
            if( scrollPane != null ) {
                if( scrollPane.getParent() instanceof JTabbedPane ) {
                    ((JTabbedPane)getScrollPane().getParent()).addChangeListener(tabListener);
                }

                updateThumbnailRects();
            }

            // With counter at zero the attached pane stays; otherwise execution falls through and
            // detaches it.
            if( counter == 0 ) {
                return;
            }
        }

        super.setScrollPane((JScrollPane)null);
    }
}
