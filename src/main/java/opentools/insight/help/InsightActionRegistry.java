/*
 * Creates and registers the Insight help editor actions. The first static block builds an
 * InsightHelpAction and its BrowseClassAction binding for each action id the registry enables. The
 * second block wraps the bindings that exist in menu items and creates the group only if at least
 * one item exists. initOpenTool records the key code and modifiers and registers the bindings with
 * the editor. It then adds the items to the group and listens for keymap changes so the bindings
 * can be refreshed.
 */
package opentools.insight.help;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import opentools.codegen.actions.ActionRefresher;
import opentools.config.ReadOnlyConfig;
import opentools.productivity.KeyBindings;
import opentools.productivity.ProductivityActions;
import opentools.k.b.actions.BrowseClassAction;
import opentools.productivity.icons.Images;
import opentools.ui.menu.MenuActionItem;

public class InsightActionRegistry implements PropertyChangeListener
{
	public static ActionGroup actionGroup;
	public static MenuActionItem symbolHelpItem;
	public static MenuActionItem memberHelpItem;

    public static final String HELP_ACTION_ID = "Help.Insight";
    public static final String HELP_MEMBER_ACTION_ID = "Help.Insight.OnMember";

	public static BrowseClassAction symbolHelpBinding;
    public static BrowseClassAction memberHelpBinding;

    public static InsightHelpAction symbolHelpAction = null;
    public static EditorAction memberHelpAction = null;

	private static byte keyCode;
	private static byte modifiers;

    public static final String PRODUCTIVITY_HELP_ACTION_ID = "Productivity.Help.Insight";
    public static final String PRODUCTIVITY_HELP_MEMBER_ACTION_ID = "Productivity.Help.Insight.OnMember";

	public static int getKeyCode()
	{
		return keyCode;
	}

	public static int getModifiers()
	{
		return modifiers;
	}

    /**
     * Static initializers run in source order, so this block must stay ahead of the one that reads
     * the bindings.
     */
    static
	{
		//register EditorActions if enabled
        if(ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(HELP_ACTION_ID, ReadOnlyConfig.secondLabel)))
        {
            symbolHelpAction = new InsightHelpAction(HELP_ACTION_ID, "Productivity!");
        	symbolHelpBinding = new BrowseClassAction(symbolHelpAction);
        }
	    if(ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(HELP_MEMBER_ACTION_ID, ReadOnlyConfig.secondLabel)))
        {
            // Passing false makes this action run in member mode instead of symbol mode.
            memberHelpAction = new InsightHelpAction(HELP_MEMBER_ACTION_ID, "Productivity!", false);
	        memberHelpBinding = new BrowseClassAction(memberHelpAction);
        }
	}

    static
	{
	    symbolHelpItem = symbolHelpBinding != null ? new MenuActionItem(symbolHelpBinding, 'e', Images.helpInsightIcon, false) : null;
	    memberHelpItem = memberHelpBinding != null ? new MenuActionItem(memberHelpBinding, 'r', Images.helpInsightOnMemberIcon, false) : null;
	    // The group is null only when both items are null, so the adds in initOpenTool always find
	    // a group whenever an item exists.
	    actionGroup = symbolHelpItem == null && memberHelpItem == null ? null :
			    new ActionGroup("Help.Insight");
	}

	public static void initOpenTool(byte cv, byte modif)
	{
		keyCode = cv;
		modifiers = modif;
		// register actions with JavaEditor
		if(symbolHelpBinding != null)
			EditorActions.addBindableEditorAction(symbolHelpBinding);
		if(memberHelpBinding != null)
			EditorActions.addBindableEditorAction(memberHelpBinding);

		// Listening for "keymap" changes makes propertyChange reapply the key bindings each time
		// the editor keymap changes.
		EditorManager.addPropertyChangeListener("keymap", new InsightActionRegistry());

	    if(symbolHelpItem != null)
	    {
		    actionGroup.add(symbolHelpItem);
	    }
	    if(memberHelpItem != null)
	    {
		    actionGroup.add(memberHelpItem);
	    }
	}

	/**
	 * Every event reads the current KeyBindings and refreshes only the bindings that were created.
	 */
	public void propertyChange(PropertyChangeEvent e)
	{
		KeyBindings bindings = KeyBindings.getInstance();
		if(symbolHelpBinding != null)
			ActionRefresher.refresh(symbolHelpBinding, bindings);
		if(memberHelpBinding != null)
			ActionRefresher.refresh(memberHelpBinding, bindings);
	}
}
