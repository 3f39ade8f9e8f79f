package opentools.insight.browse;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.JBuilderToolBar;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import opentools.codegen.actions.ActionRefresher;
import opentools.config.ReadOnlyConfig;
import opentools.k.b.actions.BrowseClassAction;
import opentools.productivity.icons.Images;
import opentools.productivity.KeyBindings;
import opentools.productivity.ProductivityActions;
import opentools.ui.menu.MenuActionItem;

/**
 * Defines the OpenTool that adds the Browse Members action to the Search/Goto menu and the search toolbar.
 */
public class BrowseMembersOpenTool implements PropertyChangeListener {
    /** Menu and toolbar item of the browse to member action. */
    public static MenuActionItem browseMenuItem = null;
    
    /** The id of the browse to member action. */
    public static final String BROWSE_ACTION_ID = "Browse.Members";

    /** The bindable wrapper of the browse to member action. */
    public static BrowseClassAction browseWrapper = null;
    
    /** The browse to member action. */
    public static BrowseMembersAction browseAction = null;

    /**
     * Major program version. Retrieved at initialization.
     */
    private static byte majorVersion = 0;
    
    /**
     * Minor program version. Retrieved at initialization.
     */
    private static byte minorVersion = 0;

    /** Action id of the browse to member action in the keymap. */
    public static final String KEYMAP_ACTION_ID = "Productivity.Browse.Members";

    static {
        // The action, wrapper and menu item exist only when the registry enables this id;
        // otherwise all three stay null and initOpenTool and propertyChange do nothing.
        if(ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(BROWSE_ACTION_ID, ReadOnlyConfig.secondLabel))) {
            browseAction = new BrowseMembersAction(BROWSE_ACTION_ID, "Productivity!");
            browseWrapper = new BrowseClassAction(browseAction);
            browseMenuItem = new MenuActionItem(browseWrapper, 'M', Images.browseMembersIcon, false);
        }
    }
    
    /**
     * Returns zero until initOpenTool has run.
     */
    public static int getMajorVersion() {
        return majorVersion;
    }
    
    public static int getMinorVersion() {
        return minorVersion;
    }

    /**
     * Adds the browse to member action to the Search/Goto menu and the search toolbar when the IDE is started.
     */
    public static void initOpenTool(byte version, byte minorVersion) {
    	majorVersion = version;
    	BrowseMembersOpenTool.minorVersion = minorVersion;

    	// Menu, toolbar, bindable action and keymap listener are registered together, and only
    	// when the static block created the action.
    	if(browseWrapper != null) {
    		JBuilderMenu.GROUP_SearchGoto.add(browseMenuItem);
    		JBuilderToolBar.GROUP_SearchBar.add(browseMenuItem);
    		BrowseMembersOpenTool keymapListener = new BrowseMembersOpenTool();
    		EditorActions.addBindableEditorAction(browseWrapper);
    		// Each later change of the editor keymap refreshes the wrapper's key binding.
    		EditorManager.addPropertyChangeListener("keymap", keymapListener);
    	}
    }

    /**
     * Refreshes the key binding of the action when the keymap changes.
     */
    public void propertyChange(PropertyChangeEvent ev_) {
        
        if(browseWrapper != null)
            ActionRefresher.refresh(browseWrapper, KeyBindings.getInstance());
    }
}
