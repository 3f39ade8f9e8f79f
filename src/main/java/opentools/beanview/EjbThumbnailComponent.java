package opentools.beanview;

import app.swing.FocusPopup;
import app.swing.PopupListener;

import com.borland.jbuilder.enterprise.ejb.ejbmodeler.EjbModelerViewer;
import com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.EjbModelerPropertyGroup;
import com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.EjbModelerRootPane;
import com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.ui.EnterpriseJavaBeanUI;
import com.borland.primetime.ide.Browser;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;
import opentools.ui.ShadowBorder;

/**
 * Thumbnail component for the EJB designer in JBuilder.
 *
 */
public class EjbThumbnailComponent extends BasePanel {
    public static final String COMPONENT_NAME = "EjbThumbnailComponent";
    /**
     * One thumbnail per Browser, kept until removeInstance is called.
     */
    static HashMap viewers = new HashMap();
    protected static final ReadOnlyConfig KEY = new ReadOnlyConfig(COMPONENT_NAME, ReadOnlyConfig.thirdLabel);
    protected ChangeListener tabListener;
    protected PopupListener renderListener;
    protected FocusPopup renderer;

    protected EjbModelerViewer viewer;

    /**
     * Creates a new thumbnail component.
     *
     */
    public EjbThumbnailComponent() {
        this.viewer = null;

        this.tabListener = new DeferredChangeListener(this);

        this.renderer = new FocusPopup();

        this.renderListener = new BeanSearchHandler(this);
        this.renderer.addListener(renderListener);
    }

    /**
     * Tool tips keyed by bean bounds in content pane coordinates, each paired with its child
     * index. Every child must be a JComponent. With no children the previous map is left
     * unchanged.
     */
    protected void updateThumbnailRects() {
        Container container = viewer.getEjbModelerManager().getEjbModelerRootPane().getContentPane();

        if( container.getComponentCount() > 0 ) {
            toolTips = new TreeMap();

            for( int i = container.getComponentCount() - 1; i >= 0; i-- ) {
                JComponent component = (JComponent)container.getComponent(i);

                if( component instanceof EnterpriseJavaBeanUI ) {
                    EnterpriseJavaBeanUI bean = (EnterpriseJavaBeanUI)component;
                    toolTips.put(new OrderedRectangle(component.getBounds(), i), bean
                        .getEmtEnterpriseJavaBean().getName());
                }
            }
        }
    }

    /**
     * Gets an instance of the thumbnail component, creating it if necessary.
     *
     * @param browser browser the thumbnail belongs to
     * @return EjbThumbnailComponent for current document
     */
    public static EjbThumbnailComponent getInstance(Browser browser) {
        EjbThumbnailComponent fill = (EjbThumbnailComponent)viewers.get(browser);

        if( fill == null ) {
            fill = new EjbThumbnailComponent();
            // This border is replaced by the shadow border set just below.
            fill.setBorder(new LineBorder(Color.black));
            fill.setPreferredSize(new Dimension(250, 250));

            ShadowBorder border = new ShadowBorder();
            border.setShadowSize(3);
            fill.setBorder(border);

            // Grown by the shadow size, so a 20x20 minimum becomes 23x23.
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
        return EjbModelerPropertyGroup.BACKGROUND_COLOR.getColor();
    }

    /**
     * Method invoked by the Open Tools API to register the thumbnail with the
     * current JBuilder session.
     *
     * @param majorVersion JBuilder major version number
     * @param minorVersion JBuilder minor version number
     */
    public static void initOpenTool(byte majorVersion, byte minorVersion) {
        // Registers actions and the browser listener only when enabled in the configuration.
        if( ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(
            COMPONENT_NAME, ReadOnlyConfig.secondLabel)) ) {
            SaveDiagramAction.initOpenTool(majorVersion, minorVersion);
            LocateBeanGroup.initOpenTool(majorVersion, minorVersion);
            Browser.addStaticBrowserListener(new EjbBrowserListener());
        }
    }

    /**
     * Gets the JScrollPane that the bean designer uses to display its contents--the
     * thumbnail uses this scroll pane to generate a snapshot and listen for
     * updates.
     *
     * @param target the EjbModelerViewer to be contacted for the scroll
     * pane--usually the selected viewer in the JBuilder window
     * @return JScrollPane in which the bean designer stores the document
     */
    public static JScrollPane getScrollPane(EjbModelerViewer target) {
        // Expects the root pane to sit in a viewport inside the scroll pane; any other nesting
        // fails the cast.
        return (JScrollPane)target.getEjbModelerManager().getEjbModelerRootPane().getParent()
            .getParent();
    }

    /**
     * Presently removes any selected beans from the display and delegates to the
     * superclass method.
     *
     */
    protected void refreshSnapshot() {
        EjbModelerRootPane target = viewer.getEjbModelerManager().getEjbModelerRootPane();
        // Clears selection and editors so they are not painted into the snapshot. Needs viewer to
        // be set.
        target.getSelectionManager().clear();
        target.removeEditorUI();
        super.refreshSnapshot();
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
     * EjbModelerViewer.
     *
     * @param target The viewer to use as the basis for any thumbnailing
     */
    public void setViewer(EjbModelerViewer target) {
        // Detaching assumes the scroll pane sits in a JTabbedPane.
        if( scrollPane != null ) {
            renderer.detach();
            viewer = null;
            ((JTabbedPane)scrollPane.getParent()).removeChangeListener(tabListener);
        }

        // Set before setScrollPane, because the snapshot refresh done there reads viewer.
        viewer = target;

        if( viewer != null ) {
            super.setScrollPane(getScrollPane(viewer));
            ((JTabbedPane)getScrollPane().getParent()).addChangeListener(tabListener);
            updateThumbnailRects();
            renderer.attach((JComponent)scrollPane.getViewport().getView());

            // With counter at zero the attached pane stays; otherwise execution falls through and
            // detaches it.
            if( counter == 0 ) {
                return;
            }
        }

        super.setScrollPane((JScrollPane)null);
    }
}
