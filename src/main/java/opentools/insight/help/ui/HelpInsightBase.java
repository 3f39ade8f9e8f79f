package opentools.insight.help.ui;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import opentools.help.HelpTopic2;
import opentools.help.HelpTopic3;
import opentools.help.TopicManager;
import opentools.insight.help.HelpInsight;
import opentools.insight.popup.InsightPopup;

/**
 * A base implementation for the HelpViewer2 interface.
 */
public abstract class HelpInsightBase implements HelpViewer2 {

    /**
     * The currently shown Help topic.
     */
    private HelpTopic2 currentNode = HelpTopic3.EMPTY;

    /**
     * The topic manager used to resolve URLs.
     */
    private TopicManager navigator = null;

    /**
     * The view's size.
     */
    private Dimension size = null;


    /**
     * Only AdjustSizeListener entries are notified; anything else in the list is skipped.
     */
    private ArrayList listeners;

    /**
     * A single event object is created lazily and reused for every notification.
     */
    private SizeChangeEvent sizeAdjuster = null;

    private HelpPanelHost navigationPanel = null;

    private JBProject project = null;

    /**
     * [Implementation] Constructor
     */
    public HelpInsightBase() {
        super();
        listeners = new ArrayList(1);
    }

    /**
     * Registers a size adjustment listener.
     *
     * @param listener    The listener to add.
     */
    public void setTopic(AdjustSizeListener listener) {
        // Adds a size listener rather than a topic. Duplicates are kept and would be notified
        // twice; selectTopic removes one.
        getListeners().add(listener);
    }

    /**
     * Notifies listeners to adjust the view's size limiting it to
     * the given height.
     *
     * @param maxHeight - view height limitation
     */
    protected void fitHeight(int maxHeight) {
        Dimension original = getSize();
        // A preferred size must be set first. Width is kept and height capped: for a size of
        // 450x300, maxHeight 120 notifies 450x120, and Integer.MAX_VALUE keeps 300.
        Dimension adjusted = new Dimension(original.width, Math.min(maxHeight, original.height));
        notifySizeChanged(adjusted);
    }

    /**
     * Notifies size change listeners to adjust data set with a new size.
     *
     * @param size    Size to adjust.
     */
    protected void notifySizeChanged(Dimension size) {
        List listeners = getListeners();
        
        if (!listeners.isEmpty()) {
            
            for (int i = 0; i < listeners.size(); i++) {
                Object listener = listeners.get(i);
                
                if (listener instanceof AdjustSizeListener) {
                    if (sizeAdjuster == null)
                        sizeAdjuster = new SizeChangeEvent(this);
                    
                    // The same event is updated and passed to each listener in turn.
                    sizeAdjuster.setSize(size);
                    ((AdjustSizeListener) listener).sizeChanged(sizeAdjuster);
                }
            }
        }
    }

    /**
     * Returns a listener list
     * @return        A listener list.
     */
    protected List getListeners() {
        return listeners;
    }

    /**
     * Returns the currently shown Help topic.
     *
     * @return        The current topic.
     */
    public HelpTopic2 getResult() {
        return currentNode;
    }

    /**
     * [Interface]
     * @return        Returns a TopicManager.
     */
    public TopicManager getNavigator() {
        return navigator;
    }

//
// Helpers
//

    /**
     * Returns a default Help Insight popup.
     * @return        A default instance of the InsightPopup.
     */
    protected InsightPopup getDefaultInsight() {
        return HelpInsight.getInstance();
    }

    /**
     * [Interface] Falls back to the active project of the active browser
     * if no project has been set.
     * @return        A JBuilder project associated with the requester of Help.
     */
    public JBProject getProject() {
        // The first project found is cached, so a later change of active project is not picked up
        // until setProject replaces it. An active project that is not a JBProject leaves it null.
        if (project == null) {
            Browser browser = Browser.getActiveBrowser();
            
            if (browser != null) {
                Project active = browser.getActiveProject();
            
                if (active instanceof JBProject)
                    project = (JBProject) active;
            }
        }
        return project;
    }

    protected HelpPanelHost getNavigationPanel() {
        return navigationPanel;
    }

    protected Dimension getSize() {
        return size;
    }

    /**
     * Removes a size adjustment listener.
     *
     * @param listener    The listener to remove.
     */
    public void selectTopic(AdjustSizeListener listener) {
        // Removes only the first equal entry.
        getListeners().remove(listener);
    }

//
// Setters
//

    public void setResult(HelpTopic2 node) {
        // Null and empty topics are ignored, so the current topic starts as HelpTopic3.EMPTY and
        // is never null.
        if (node != null && !node.isEmpty())
            currentNode = node;
    }

    public void setContext(TopicManager nav) {
        navigator = nav;
    }

    public void setProject(JBProject jbp) {
        project = jbp;
    }

    
    public void setToolbar(HelpPanelHost panel) {
        navigationPanel = panel;
    }

    public void setPreferredSize(Dimension size) {
        this.size = size;
    }
}
