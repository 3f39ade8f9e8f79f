/*
 * Wires the bookmark feature into the IDE. The static block creates the shared action objects and
 * their toolbar wrappers only when the navigate id is enabled in the productivity action registry;
 * otherwise all of these fields stay null. initOpenTool repeats that check, then registers the
 * gutter menu provider, the bindable editor and IDE actions, the Edit menu entry, the keymap
 * listener and the default keystrokes.
 */
package opentools.ui.editor.bookmarks;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

import opentools.config.ReadOnlyConfig;
import opentools.insight.ListCompletionAction;
import opentools.productivity.KeyBindings;
import opentools.productivity.ProductivityActions;
import opentools.ui.menu.MenuActionItem;
import opentools.ui.gutter.FoldGutter;

public class BookmarkOpenTool
{
	/**
	 * A single provider shared by every gutter. BookmarkLineMarkFactory has a protected
	 * constructor, so it is created here.
	 */
	static final BookmarkLineMarkFactory lineMarkFactory = new BookmarkLineMarkFactory();

	public static Action manageAction = null;

	public static ActionGroup bookmarkGroup = null;

	public static SetBookmarkAction[] setActions = null;

	public static GotoBookmarkAction[] gotoActions = null;

	public static ToggleBookmarkAction toggleAction = null;

	public static final String NAVIGATE_ACTION_ID = "Persistent.Bookmarks.Navigate";

	public static ListCompletionAction navigateAction = null;

	/**
	 * Index-aligned with setActions (item i wraps action i). BookmarkLineMarkFactory and
	 * KeymapChangeListener read these items directly.
	 */
	protected static BookmarkToolbarAction[] setActionItems = null;
	
	protected static BookmarkToolbarAction[] gotoActionItems = null;
	
	protected static BookmarkToolbarAction toggleActionItem = null;
	
	protected static BookmarkToolbarAction navigateActionItem = null;
	
	public static int flag = 0;

	static
	{
		// The check uses secondLabel, while ManageBookmarksAction tests thirdLabel for the same id
		// to decide whether it is enabled.
		if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(NAVIGATE_ACTION_ID, ReadOnlyConfig.secondLabel)))
		{
			toggleAction = new ToggleBookmarkAction();
			toggleActionItem = new BookmarkToolbarAction(toggleAction);

			gotoActions = new GotoBookmarkAction[10];
			gotoActionItems = new BookmarkToolbarAction[10];

			for (int i = 0; i < gotoActions.length; i++)
			{
				gotoActions[i] = new GotoBookmarkAction(i);
				gotoActionItems[i] = new BookmarkToolbarAction(gotoActions[i]);
			}

			setActions = new SetBookmarkAction[10];
			setActionItems = new BookmarkToolbarAction[10];

			for (int i = 0; i < setActions.length; i++)
			{
				setActions[i] = new SetBookmarkAction(i);
				setActionItems[i] = new BookmarkToolbarAction(setActions[i]);
			}

			navigateAction = new NavigateBookmarkAction(NAVIGATE_ACTION_ID, "Bookmarks");
			navigateActionItem = new BookmarkToolbarAction(navigateAction);
			manageAction = new ManageBookmarksAction();

			bookmarkGroup = new ActionGroup(NAVIGATE_ACTION_ID);
			// The navigate item goes into the group with 'b' as its menu mnemonic, next to the
			// manage action.
			bookmarkGroup.add(new MenuActionItem(navigateActionItem, 'b'));
			bookmarkGroup.add(manageAction);
		}

	}

	public static void initOpenTool(byte major, byte minor)
	{
		if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(NAVIGATE_ACTION_ID, ReadOnlyConfig.secondLabel)))
		{
			FoldGutter.addActionProvider(lineMarkFactory);

			// The registry may have answered differently when the static block ran and left these
			// items null, so each one is checked before it is registered.
			if (toggleActionItem != null) EditorActions.addBindableEditorAction(toggleActionItem);
			if (navigateActionItem != null) EditorActions.addBindableIdeAction(navigateActionItem);

			if (gotoActionItems != null)
			{
				for (int i = 0; i < gotoActionItems.length; i++)
				{
					EditorActions.addBindableEditorAction(gotoActionItems[i]);				
				}
			}

			if (setActionItems != null)
			{
				for (int i = 0; i < setActionItems.length; i++)
				{
					EditorActions.addBindableEditorAction(setActionItems[i]);				
				}
			}

			ActionGroup group= new ActionGroup();
			group.add(manageAction);
			JBuilderMenu.GROUP_Edit.add(group);

			// Whenever the editor keymap changes, the toolbar items are re-registered against the
			// current bindings.
			EditorManager.addPropertyChangeListener("keymap",new KeymapChangeListener());
			KeyBindings bindings = KeyBindings.getInstance();

			bindings.addBinding(ToggleBookmarkAction.TOGGLE_ACTION_ID,
				      KeyStroke.getKeyStroke(KeyEvent.VK_B,
					                     InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK));

			bindings.addBinding(NAVIGATE_ACTION_ID,
				      KeyStroke.getKeyStroke(KeyEvent.VK_B, 
					                     InputEvent.ALT_MASK + InputEvent.SHIFT_MASK));

			// Binds Ctrl+digit to go to bookmark i and Ctrl+Shift+digit to set it. VK_0 + i works
			// because the codes VK_0 through VK_9 are consecutive; for example, i = 3 gives VK_3.
			for (int i = 0; i < 10; i++)
			{
				bindings.addBinding(GotoBookmarkAction.getGotoActionId(i),
					      KeyStroke.getKeyStroke(KeyEvent.VK_0 + i,
						                     InputEvent.CTRL_MASK));
				bindings.addBinding(SetBookmarkAction.getSetActionId(i),
					      KeyStroke.getKeyStroke(KeyEvent.VK_0 + i,
						                     InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK));
			}
		}
	}
}
