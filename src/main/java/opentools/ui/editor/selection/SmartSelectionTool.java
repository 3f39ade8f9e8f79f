/*
 * Builds, and at startup registers, the smart-selection actions. As the class loads, and only when
 * the feature is enabled, each action is wrapped in a binding and a menu item. initOpenTool then
 * adds the items to the Edit/Select menu, replaces the built-in word selection with expand,
 * registers all bindings, listens for keymap changes and sets Ctrl+W and Ctrl+Shift+W.
 */
package opentools.ui.editor.selection;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.KeyBindings;
import opentools.productivity.ProductivityActions;
import opentools.productivity.icons.Images;
import opentools.k.b.actions.BrowseClassAction;
import opentools.ui.menu.MenuActionItem;

public class SmartSelectionTool
{
	public static final String SMART_SELECTION_NAME = "Smart.Selection";
	/**
	 * Same key that SelectionIteratorAction reads to find a pane's iterator.
	 */
	public static final String SELECTION_ITERATOR_KEY = "sourceInfoSelectionIterator";
	/**
	 * Written by expand and read by narrow to hold the word span.
	 */
	public static final String WORD_INTERVAL_KEY = "wordSelectionInterval";

	public static ActionGroup selectGroup = null;

	public static ExpandSelectionAction expandAction = null;
	/**
	 * Package-private so that KeymapChangeListener can re-register it. Each binding is null when
	 * the feature is disabled.
	 */
	static BrowseClassAction expandBinding = null;
	public static MenuActionItem expandItem = null;

	public static NarrowSelectionAction narrowAction = null;
	static BrowseClassAction narrowBinding = null;
	public static MenuActionItem narrowItem = null;

	public static SelectClassAction classAction = null;
	static BrowseClassAction classBinding = null;
	public static MenuActionItem classItem = null;

	public static SelectCodeBlockAction blockAction = null;
	static BrowseClassAction blockBinding = null;
	public static MenuActionItem blockItem = null;

	public static SelectMethodAction methodAction = null;
	static BrowseClassAction methodBinding = null;
	public static MenuActionItem methodItem = null;

	public static SelectStatementAction statementAction = null;
	static BrowseClassAction statementBinding = null;
	public static MenuActionItem statementItem = null;

	/**
	 * Runs once, as the class first loads; when the feature is disabled every field below stays
	 * null, and initOpenTool and KeymapChangeListener check for that.
	 */
	static
	{
		if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(
				SMART_SELECTION_NAME, ReadOnlyConfig.secondLabel)))
		{

			statementAction = new SelectStatementAction();
			statementBinding = new BrowseClassAction(statementAction);
			statementItem = new MenuActionItem(statementBinding, 'S', null, false);
			statementItem.setShortText("Statement");

			blockAction = new SelectCodeBlockAction();
			blockBinding = new BrowseClassAction(blockAction);
			blockItem = new MenuActionItem(blockBinding, 'B', null, false);
			blockItem.setShortText("Code Block");

			methodAction = new SelectMethodAction();
			methodBinding = new BrowseClassAction(methodAction);
			methodItem = new MenuActionItem(methodBinding, 'M', null, false);
			methodItem.setShortText("Method");

			classAction = new SelectClassAction();
			classBinding = new BrowseClassAction(classAction);
			classItem = new MenuActionItem(classBinding, 'C', null, false);
			classItem.setShortText("Class");

			expandAction = new ExpandSelectionAction();
			// Expand alone uses TextFileActionFilter, which accepts any text file node, so it
			// reaches its built-in word-selection fallback outside Java files.
			expandBinding = new TextFileActionFilter(expandAction);
			expandItem = new MenuActionItem(expandBinding, 'E', null, false);
			expandItem.setShortText("Expand Selection");
			expandItem.setSmallIcon(Images.expandSelection);

			narrowAction = new NarrowSelectionAction();
			narrowBinding = new BrowseClassAction(narrowAction);
			narrowItem = new MenuActionItem(narrowBinding, 'N', null, false);
			narrowItem.setShortText("Narrow Selection");
			narrowItem.setSmallIcon(Images.narrowSelection);

			// Holds the range items and the expand/narrow items in two separate sub-groups.
			selectGroup = new ActionGroup();
			selectGroup.setPopup(true);
			selectGroup.setShortText("Select");
			selectGroup.setMnemonic('S');

			ActionGroup rangeGroup = new ActionGroup();
			selectGroup.add(rangeGroup);
			rangeGroup.add(blockItem);
			rangeGroup.add(statementItem);
			rangeGroup.add(methodItem);
			rangeGroup.add(classItem);

			ActionGroup expandNarrowGroup = new ActionGroup();
			selectGroup.add(expandNarrowGroup);
			expandNarrowGroup.add(expandItem);
			expandNarrowGroup.add(narrowItem);
		}
	}

	/**
	 * Registers the prepared items and bindings with the IDE; every addition is guarded, since the
	 * fields are null when the static block skipped them.
	 */
	public static void initOpenTool(byte aMajor, byte aMinor)
	{

		if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(
				SMART_SELECTION_NAME, ReadOnlyConfig.secondLabel)))
		{

			// A fresh popup of the four range items, added to the menu only if at least one item
			// exists.
			ActionGroup lSelectGroup = new ActionGroup();
			lSelectGroup.setPopup(true);
			lSelectGroup.setShortText("Select");
			lSelectGroup.setMnemonic('S');
			if (blockItem != null)
			{
				lSelectGroup.add(blockItem);
			}
			if (statementItem != null)
			{
				lSelectGroup.add(statementItem);
			}
			if (methodItem != null)
			{
				lSelectGroup.add(methodItem);
			}
			if (classItem != null)
			{
				lSelectGroup.add(classItem);
			}
			if(lSelectGroup.getActionCount() > 0)
			{
				JBuilderMenu.GROUP_EditSelect.add(lSelectGroup);
			}
			
			if (expandItem != null)
				JBuilderMenu.GROUP_EditSelect.add(expandItem);
			if (narrowItem != null)
				JBuilderMenu.GROUP_EditSelect.add(narrowItem);

			if (expandBinding != null)
			{
				// Expand takes over from the built-in SelectWord action, which expand itself still
				// calls as its fallback.
				EditorActions.removeBindableEditorAction(EditorActions.ACTION_SelectWord);
				EditorActions.addBindableEditorAction(expandBinding);
			}
			if (narrowBinding != null)
				EditorActions.addBindableEditorAction(narrowBinding);
			if (blockBinding != null)
				EditorActions.addBindableEditorAction(blockBinding);
			if (statementBinding != null)
				EditorActions.addBindableEditorAction(statementBinding);
			if (methodBinding != null)
				EditorActions.addBindableEditorAction(methodBinding);
			if (classBinding != null)
				EditorActions.addBindableEditorAction(classBinding);

			// Keeps the bindings registered with the active keymap after it changes.
			EditorManager.addPropertyChangeListener("keymap", new KeymapChangeListener());

			// The names match the ACTION_NAME constants of ExpandSelectionAction and
			// NarrowSelectionAction.
			KeyBindings.getInstance().addBinding("Selection.Expand",
					KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK));

			KeyBindings.getInstance().addBinding("Selection.Narrow",
					KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));

		}
	}
}
