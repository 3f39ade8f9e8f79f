/*
 * Builds up to three accessor-generation editor actions (getter and setter, getter only, setter
 * only), and creates each one only when the productivity action registry reports it enabled. Each
 * enabled action is wrapped in a bindable BrowseClassAction and then in a menu item with its own
 * mnemonic and icon. A shared action group is created when at least one menu item exists.
 * initOpenTool registers the bindables with the editor, fills the group and installs listeners.
 * After that, keymap changes reach propertyChange, which refreshes the key bindings of each
 * bindable that exists.
 */
package opentools.insight.accessor;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.Browser;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import opentools.codegen.actions.ActionRefresher;
import opentools.config.ReadOnlyConfig;
import opentools.k.b.actions.BrowseClassAction;
import opentools.productivity.icons.Images;
import opentools.productivity.KeyBindings;
import opentools.productivity.ProductivityActions;
import opentools.ui.menu.MenuActionItem;

public class GetSetCreatorActions implements PropertyChangeListener
{
	/**
	 * Every action field stays null when its action is disabled in the registry, so each user
	 * below checks for null first.
	 */
	public static MenuActionItem getSetAction = null;
	public static MenuActionItem getAction = null;
	public static ActionGroup actionGroup = null;
	public static final String GET_SET_CREATOR_ID = "GetSet.Creator";
	public static final String GET_CREATOR_ID = "Get.Creator";
	public static final String SET_CREATOR_ID = "Set.Creator";
	public static MenuActionItem setAction = null;
	public static BrowseClassAction getSetBindable = null;
	public static BrowseClassAction getBindable = null;
	public static BrowseClassAction setBindable = null;
	public static GenerateAccessorAction getSetCreator = null;
	public static GenerateAccessorAction getCreator = null;
	public static GenerateAccessorAction setCreator = null;
	/**
	 * Set only by initOpenTool and returned widened to int by the getters.
	 */
	private static byte majorVersion;
	private static byte minorVersion;
	public static final String PRODUCTIVITY_GET_SET_CREATOR_ID = "Productivity.GetSet.Creator";
	public static final String PRODUCTIVITY_GET_CREATOR_ID = "Productivity.Get.Creator";
	public static final String PRODUCTIVITY_SET_CREATOR_ID = "Productivity.Set.Creator";

	public static int counter = 0;

	static {

		if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(GET_SET_CREATOR_ID, ReadOnlyConfig.secondLabel)) == true) {
			// The trailing number chooses the accessor mode: 3 here for getter and setter, 2 for
			// getter only, 1 for setter only.
			getSetCreator = new GenerateAccessorAction(GET_SET_CREATOR_ID, "Productivity!", 3 );
		} else {
			getSetCreator = null;
		}

		// A bindable wrapper exists only when its action does, which keeps the null pattern
		// consistent down the chain.
		getSetBindable = (getSetCreator != null) ? new BrowseClassAction(getSetCreator) : null;

		if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(GET_CREATOR_ID, ReadOnlyConfig.secondLabel)) == true) {
			getCreator = new GenerateAccessorAction(GET_CREATOR_ID, "Productivity!", 2);
		} else {
			getCreator = null;
		}

		getBindable = (getCreator != null) ? new BrowseClassAction(getCreator) : null;

		if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(SET_CREATOR_ID, ReadOnlyConfig.secondLabel)) == true) {
			setCreator = new GenerateAccessorAction(SET_CREATOR_ID, "Productivity!", 1);
		} else {
			setCreator = null;
		}

		setBindable = (setCreator != null) ? new BrowseClassAction(setCreator) : null;

		getSetAction = (getSetBindable != null) ? new MenuActionItem(getSetBindable, 'a', Images.getterSetter) : null;
		getAction = (getBindable != null) ? new MenuActionItem(getBindable, 'g', Images.getter) : null;
		setAction = (setBindable != null) ? new MenuActionItem(setBindable, 's', Images.setter) : null;
		// The group is non-null exactly when some menu item is, because each menu item exists
		// exactly when its bindable does; initOpenTool relies on this when it adds items.
		actionGroup = ((getSetAction != null) || (getAction != null) || (setBindable != null)) ? new ActionGroup("GetSetCreator") : null;

	}

	public static int getMajorVersion()
	{
		return majorVersion;
	}

	public static int getMinorVersion()
	{
		return minorVersion;
	}

	private static final void registerBrowserListener()
	{
		Browser.addStaticBrowserListener(new ActivationListener());
	}

	/**
	 * Stores the host version, then registers the bindables that the static initializer created on
	 * first access to the class.
	 */
	public static void initOpenTool(byte major, byte minor)
	{
		majorVersion = major;
		minorVersion = minor;

		if (getSetBindable != null) EditorActions.addBindableEditorAction(getSetBindable);
		if (getBindable != null) EditorActions.addBindableEditorAction(getBindable);
		if (setBindable != null) EditorActions.addBindableEditorAction(setBindable);

		// Registers a fresh listener instance so that later keymap changes re-apply shortcuts to
		// the bindables.
		EditorManager.addPropertyChangeListener("keymap", new GetSetCreatorActions());

		// Items go in getter, setter, combined order, and actionGroup is non-null whenever any of
		// them is.
		if (getAction != null) actionGroup.add(getAction);
		if (setAction != null) actionGroup.add(setAction);
		if (getSetAction != null) actionGroup.add(getSetAction);

		registerBrowserListener();
	}

	/**
	 * Each refresh applies the current KeyBindings to one bindable, and disabled actions are
	 * skipped.
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
		KeyBindings keyBindings = KeyBindings.getInstance();
		if (getBindable != null) ActionRefresher.refresh(getBindable, keyBindings);
		if (setBindable != null) ActionRefresher.refresh(setBindable, keyBindings);
		if (getSetBindable != null) ActionRefresher.refresh(getSetBindable, keyBindings);
	}
}
