/*
 * Defines the editor action that jumps to a code-assistant issue, and creates it only when the
 * productivity registry enables it. The static initializer wraps the action in a bindable adapter
 * that accepts text file nodes only. initOpenTool registers that adapter, installs a keymap
 * listener that refreshes it, and adds Alt+Enter as the default key binding. When run, the action
 * finds the editor's first IssueHighlighter among its highlight groups and asks it to jump to an
 * issue.
 */
package opentools.insight.assistant;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.KeyStroke;

import opentools.config.ReadOnlyConfig;
import opentools.k.b.actions.BrowseClassAction;
import opentools.productivity.KeyBindings;
import opentools.productivity.ProductivityActions;
import opentools.ui.editor.EditorHighlightRegistry;

public class CodeAssistantAction extends EditorAction {

	public static final String ACTION_NAME = "Code Assistant";

	public static CodeAssistantAction codeAssistantAction = null;

	public static BrowseClassAction assistBindable = null;

	static {

		// assistBindable stays null when the action is disabled, and initOpenTool then skips
		// registering it.
		if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(ACTION_NAME, ReadOnlyConfig.secondLabel)) == true) {
			codeAssistantAction = new CodeAssistantAction(ACTION_NAME, "Productivity!");
			assistBindable = new TextFileAssistAdapter(codeAssistantAction);
			assistBindable.setNodeCheck(true);
		} else
			codeAssistantAction = null;

	}

	/**
	 * Stores the action ID, uses it as the short description, and records the group under the
	 * ActionGroup key.
	 */
	public CodeAssistantAction(String actionID, String actionGroup) {
		super(actionID);

		// Set our action ID
		this.putValue("com.jproductivity.opentools.ActionID", actionID);

		// Set the short description of the action
		String shortDescription = actionID;
		this.putValue("ShortDescription", shortDescription);

		// Set the long description of the action
		String longDescription = "Invoke Code Assistant";
		this.putValue("LongDescription", longDescription);
		this.putValue("ActionGroup", actionGroup);
	}

	public void actionPerformed(ActionEvent actionEvent) {

		EditorHighlightRegistry highlightRegistry = EditorHighlightRegistry.getInstance();

		// The event source must be the editor pane; any other source fails the cast.
		JEditorPane editor = (JEditorPane) actionEvent.getSource();

		List highlighters = highlightRegistry.getGroups(editor);

		// Only the first IssueHighlighter gets the jump. Nothing happens when no highlighter is
		// found.
		for (int i = 0; i < highlighters.size(); i++)
		{
			if (highlighters.get(i) instanceof IssueHighlighter) {
				((IssueHighlighter) highlighters.get(i)).jumpToIssue(false, true);
				break;
			}
		}

	}

	public static void initOpenTool(byte major, byte minor) {

		// Registration is skipped when the action is disabled, but the keymap listener and the
		// default Alt+Enter binding that follow are added either way.
		if (assistBindable != null) EditorActions.addBindableEditorAction(assistBindable);

		// Add our PropertyChangeListener to the EditorManager, to properly handle key assignments
		EditorManager.addPropertyChangeListener("keymap", new CodeAssistantKeymapListener());

		// get an instance of our KeyBindings class
		KeyBindings keyBindings = KeyBindings.getInstance();

		// assign an entry for our action, with a default key assignment
		keyBindings.addBinding(ACTION_NAME, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_MASK));
	}
}
