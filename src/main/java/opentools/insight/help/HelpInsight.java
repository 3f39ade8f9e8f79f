package opentools.insight.help;

import com.borland.jbuilder.insight.java.MemberItem;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JList;
import javax.swing.ListModel;

import opentools.insight.help.ui.HelpPopup;
import opentools.insight.popup.InsightPopup;
import opentools.ui.popup.DefaultPopupModel;

/**
 * Insight popup that displays Help content in an associated Help view.
 * A single shared instance is available through {@link #getInstance()}.
 */
public class HelpInsight extends InsightPopup {

// **************************************************************** Constants **** /
    
    /** Default navigation mode of the Help view. */
    public static final int DEFAULT_NAVIGATION = 2;

// ******************************************************************** Static **** /
    
/*
 * Statics
 */

    protected static HelpInsight instance = null;

    public static boolean enabled;

    /**
     * Retrieves the singleton instance of a Help Insight popup.
     *
     * @return  A Help Insight instance.
     */
    public static HelpInsight getInstance() {
        // Created on the first call and never replaced, so every caller shares one view, its
        // history and its size listeners.
        if (instance == null) {
            HelpPopup view = new HelpPopup();                                   // Create the Help view
            
            view.setHelpDelegate(new DefaultPopupModel());                      // Delegate Help actions
            // The value is passed through unchanged; the width used when a topic is shown is set
            // separately in prepareView.
            view.setPreferredWidth(43);                                            // Set height limit
            
            instance = new HelpInsight(view);                                   // Create the Help Insight
        }
        return instance;
    }

// ********************************************************************* Data **** /

    /**
     * The associated Help view.
     */
    protected HelpPopup helpView = null;

// *********************************************************** Initialization **** /
   
/*
 * Initialization
 */
    
    /**
     * Creates a Help Insight associated with the given Help view.
     * 
     * @param   help  The view to associate with this insight.
     */
    protected HelpInsight(HelpPopup help) {
        super(help);
        
        helpView = help;
        
        setRightGap(2);
    }
    
    public HelpPopup getHelpView() {
        return helpView;
    }

    /**
     * Lays the showing Help view out again (after its content changed).
     */
    public void refresh() {
        // Does nothing while the popup is hidden.
        if (isShowing()) {
            helpView.revalidate();
            helpView.repaint();
        }
    }

    /**
     * The options of this insight (the symbol hint has no switch of its own).
     */
    public HelpInsight getOptions() {
        // Callers reading options get this insight itself, and isSymbolHintEnabled always answers
        // true.
        return this;
    }

    public boolean isSymbolHintEnabled() {
        return true;
    }

// ****************************************************** Showing and Hiding **** /

    /**
     * [Override] Extended to prevent focus on the showing insight
     */
    protected void showWindow(Point point, Dimension size, int arguments) {
        super.showWindow(point, size, arguments);
        
        // This runs after the base class has shown the window, so it applies to the window now in
        // use. Keyboard input then stays with the component that had focus.
        popupWindow.setFocusable(false);                    // Disable focus on the popup
    }
    
// ****************************************************** Showing and Hiding **** /   

    /**
     * Hides the insight and prepares the Help view with the given navigation mode.
     * 
     * @param mode  The navigation mode of the Help view.
     *
     * @return  The Help view.
     */
    protected HelpPopup prepareView(int mode) {
        // Every show method goes through here. The popup is therefore hidden even when the topic
        // then fails to open, and a new topic is never swapped into a popup that is still on
        // screen.
        hideIfShown();
        HelpPopup helpView = getHelpView();
        
        helpView.setStateMode(mode);                                           // Set navigation mode
        // Every prepared view gets this fixed width, whatever was set in getInstance.
        helpView.setViewWidth(450);

        return helpView;
    }
    
    /**
     * Hides the Help window if it is showing.
     */
    public void hideIfShown() {
        if (isShowing())
            hide();
    }

    /**
     * Opens the currently selected member in a list.
     * If no valid item is selected, the first visible item is used.
     * 
     * @param list
     * @param project
     * @param editor
     * @param position
     * @param arguments
     * @return  <code>true</code> if the member was successfully shown.
     */
    public boolean openSelectedMember(JList list, JBProject project, EditorPane editor, Window position, int arguments) {
        boolean success = false;
        HelpPopup helpView = prepareView(DEFAULT_NAVIGATION);           // Prepare view
        ListModel model = list.getModel();
        Object selectedItem = null;
        int selectedIndex = list.getSelectedIndex();
        
        // An index outside the model, including -1 for no selection, falls back to the first
        // visible row.
        if (selectedIndex >= 0 && selectedIndex < model.getSize()) {
            selectedItem = model.getElementAt(selectedIndex);           // Get selected item
        } else {
            selectedIndex = list.getFirstVisibleIndex();
            selectedItem = model.getElementAt(selectedIndex);           // Get first visible item
        }

        // A row that is not a MemberItem, or a null row, leaves the result false and the popup
        // hidden, since prepareView already hid it.
        if (helpView != null && selectedItem != null && selectedItem instanceof MemberItem)
            success = helpView.showMemberItem((MemberItem) selectedItem, project, editor, position, arguments);

        return success;
    }
    
    /**
     * Opens the given Help topic in the associated Help view.
     * 
     * @param project    The project, can be <code>null</code>
     * @param topic    The Help topic to open.
     * @return    <code>true</code> If the Help topic was successfully opened.
     */
    public boolean showTopic(JBProject project, String topic) {
        return showTopicAnchored(project, topic, null, null);
    }
    
    /**
     * Opens the given Help topic in the associated Help view.
     * 
     * @param project    The project, can be <code>null</code>
     * @param topic    The Help topic to open.
     * @param anchor    The anchor to locate in the topic.
     * @param anchors    Additional anchor strings.
     * @return    <code>true</code> If the Help topic was successfully opened.
     */
    public boolean showTopicAnchored(JBProject project, String topic, String anchor, String[] anchors) {
        // Calls without a mode use 2, the same mode AbstractNavigationPanel starts in.
        return showTopicAt(project, topic, anchor, anchors, DEFAULT_NAVIGATION);
    }
    
    /**
     * Opens the given Help topic in the associated Help view.
     * 
     * @param project    The project, can be <code>null</code>
     * @param topic    The Help topic to open.
     * @param anchor    The anchor to locate in the topic.
     * @param anchors    Additional anchor strings.
     * @param position    The navigation mode of the Help view.
     * @return    <code>true</code> If the Help topic was successfully opened.
     */
    public boolean showTopicAt(JBProject project, String topic, String anchor, String[] anchors, int position) {
        // Here position is a navigation mode handed to prepareView, not a screen location.
        HelpPopup helpView = prepareView(position);                         // Prepare view
    
        if (helpView != null)                                               // Show the topic
            return helpView.showProjectTopicWithArgs(project, topic, anchor, anchors);
        
        return false;
    }
    
    /**
     * Opens the Help for the given node in the associated Help view.
     * 
     * @param navigator    The IDE browser.
     * @param editor    The editor associated with the browser.
     * @param node    The node to open.
     * @param position    The navigation mode of the Help view.
     * @return    <code>true</code> If the Help for the given node was successfully opened.
     */
    public boolean showNode(Browser navigator, EditorPane editor, FileNode node, int position) {
        HelpPopup helpView = prepareView(position);                         // Prepare view
        
        if (helpView != null)
            return helpView.showInBrowser(navigator, editor, node);
        
        return false;
    }
    
    /**
     * Opens the Help topic for the given position in the node in the associated Help view.
     * 
     * @param navigator    The IDE browser.
     * @param editor    The editor associated with the browser.
     * @param node    The node to open.
     * @param column
     * @param line
     * @param position    The navigation mode of the Help view.
     * @return    <code>true</code> If the Help for the given node was successfully opened.
     */
    public boolean showNodeAt(Browser navigator, EditorPane editor, FileNode node, int column, int line, int position) {
        HelpPopup helpView = prepareView(position);                         // Prepare view
        
        if (helpView != null)
            return helpView.showNodeAt(navigator, editor, node, column, line);
        
        return false;
    }
}
