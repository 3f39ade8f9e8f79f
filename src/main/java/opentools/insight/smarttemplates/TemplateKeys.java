/*
 * Holds the shared template key actions and installs them into the editor keymap. initOpenTool
 * runs only when the expand action is enabled in the registry. It listens for keymap changes,
 * which rebind the keys, and for changes to the quick expand key setting, and it applies that
 * setting once at start. updateActiveKeys turns on the override of the action that the setting
 * selects.
 */
package opentools.insight.smarttemplates;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.TrackingKeymap;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;
import opentools.productivity.ProductivitySettings;

public class TemplateKeys
{
	public static final EnterKeyAction enterAction = new EnterKeyAction("template-enter", true);
	public static final EnterKeyAction enterBackAction = new EnterKeyAction("template-enter-back", false);
	public static final TabKeyAction tabAction = new TabKeyAction("template-tab", true);
	public static final TabKeyAction tabBackAction = new TabKeyAction("template-tab-back", false);
	public static final EscapeKeyAction escapeAction = new EscapeKeyAction("template-esc");
	public static final SpaceKeyAction spaceAction = new SpaceKeyAction("template-space");
	
	/**
	 * True only when both actions share a Name value and, if the first is a TrackingAction, it
	 * wraps the second itself; a null first action gives false.
	 */
	static boolean isSameAction(Action action, Action action2)
    {
        boolean flag = false;
        if(action != null)
        {
            flag = action.getValue("Name").equals(action2.getValue("Name"));
            if(flag && (action instanceof TrackingKeymap.TrackingAction))
                flag = ((TrackingKeymap.TrackingAction)action).getAction() == action2;
        }
        return flag;
    }
	
	public static void initOpenTool(byte byte0, byte byte1)
	{
		if(ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig("Smart.Templates.Expand", ReadOnlyConfig.secondLabel)))
		{
			EditorManager.addPropertyChangeListener("keymap", new TemplateKeymapListener());
			updateActiveKeys();
			ProductivitySettings.QUICK_EXPAND_KEY.addPropertyListener(new TemplateSettingsListener());
		}
	}
	
	/**
	 * Installs the template action over the current binding and stores the old action as its
	 * fallback under the keymap name. Skipping this step when the slot already holds the template
	 * action keeps it from becoming its own fallback.
	 */
	static void bindKey(TemplateAction templateaction, Keymap keymap, KeyStroke keystroke)
	{
		Action action = keymap.getAction(keystroke);
		if(!isSameAction(action, templateaction))
		{
			templateaction.registerAction(action, keymap.getName());
			keymap.addActionForKeyStroke(keystroke, templateaction);
		}
		templateaction.selectFallbackAction(keymap.getName());
	}
	
	/**
	 * Only sets overrides to true; TemplateSettingsListener clears them before calling this.
	 * Values other than 1, 2 and 3 enable nothing.
	 */
	static void updateActiveKeys()
	{
		boolean reverseCheck = SmartTemplateAction.reverseCheck;
		int key = ProductivitySettings.getQuickExpandKey();
		// 1 enables tab, 2 enables space, 3 enables enter
		switch (key) {
			case 1:
				tabAction.setEnabledOverride(true);
				return;
			case 2:
				break;
			case 3:
				enterAction.setEnabledOverride(true);
				if(reverseCheck)
				{
					break;
				}
				return;
			default:
				return;
		}
		spaceAction.setEnabledOverride(true);
		if(!reverseCheck)
		{
			return;
		}
		tabAction.setEnabledOverride(true);
	}
}
