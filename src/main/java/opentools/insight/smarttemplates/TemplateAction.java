package opentools.insight.smarttemplates;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorManager;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;

import javax.swing.Action;
import javax.swing.JEditorPane;

import opentools.templates.TemplateEditorView;
import opentools.ui.editor.EditorHighlightRegistry;
import opentools.ui.editor.HighlightGroup;

/**
 * <p>
 * A TemplateAction is used to replace some of the entries in the editor's
 * keymap.
 * <p>
 */
class TemplateAction extends EditorAction {
	/**
	 * Maps a keymap name to the action that held the key before this one replaced it; the stored
	 * action may be null.
	 */
	protected HashMap keymapActions;
	/**
	 * Chosen by selectFallbackAction; when it is null, the keymap's default action runs instead.
	 */
	protected Action fallbackAction;
	/**
	 * Off until TemplateKeys turns it on from the quick expand key setting.
	 */
	protected boolean enabledOverride;

	public TemplateAction(String s) {
		super(s);
		enabledOverride = false;
		keymapActions = new HashMap();
		fallbackAction = null;
		putValue("Name", s);
	}

	/**
	 * <p>
	 * Actionperformed to implement the interface Action. When the override is
	 * enabled, the event is first offered to the templates; otherwise, or if
	 * the templates do not handle it, the fallback action will be executed.
	 * 
	 * @param event
	 *            the event that caused the invocation
	 */
	public void actionPerformed(ActionEvent event) {
		// The source must be a JEditorPane. Read-only or disabled panes, and keys a template
		// already handled, get nothing at all, not even the fallback.
		JEditorPane jeditorpane = (JEditorPane) event.getSource();
		boolean reverseCheck = SmartTemplateAction.reverseCheck;
		if(jeditorpane.isEditable()) {
		 if (jeditorpane.isEnabled()) {
		  if (!shouldSkip(jeditorpane)) {
			if (isOverrideEnabled(jeditorpane)) {
			  if(!dispatchToTemplates(event)) {
			    	runFallbackAction(event);
			  }
			  if(!reverseCheck) {
			    	return;
			  }
		 	}
		    runFallbackAction(event);
		  }
		 }
		}
	}

	protected boolean dispatchToTemplates(ActionEvent actionevent) {
		return SmartTemplateAction.instance
				.handleExpand(actionevent);
	}

	/**
	 * Scans from the end of the highlight group list, so the last template view in it wins;
	 * returns null if the list is null or has no template view.
	 */
	protected TemplateEditorView findLastTemplate(JEditorPane editorpane) {
		TemplateEditorView found = null;
		List list = EditorHighlightRegistry.getInstance().getGroups(editorpane);
		if (list == null)
			return found;
		int size = list.size();
		for (int index = size - 1; index >= 0; index--) {
			HighlightGroup higlightgroup = (HighlightGroup) list.get(index);
			if (higlightgroup instanceof TemplateEditorView) {
				found = (TemplateEditorView) higlightgroup;
				break;
			}
		}

		return found;
	}

	public Action getFallbackAction() {
		return fallbackAction;
	}

	/**
	 * Returns the first template view in list order whose highlight covers the caret, or null if
	 * none does.
	 */
	protected TemplateEditorView findTemplateAtCaret(JEditorPane editorpane) {
		TemplateEditorView found = null;
		int caretPosition = editorpane.getCaretPosition();
		List list = EditorHighlightRegistry.getInstance().getGroups(editorpane);
		boolean reverseCheck = SmartTemplateAction.reverseCheck;
		label0: {
			if (list == null)
				return found;
			int size = list.size();
			int i = 0;
			do {
				if (i >= size)
					return found;
				HighlightGroup highlightgroup = (HighlightGroup) list.get(i);
				if ((highlightgroup instanceof TemplateEditorView)
						&& highlightgroup.getHighlightAt(caretPosition) != null) {
					return (TemplateEditorView) highlightgroup;
				}
				i++;
				if (reverseCheck)
					break label0;
			} while (!reverseCheck);
		}
		return found;
	}

	public boolean isOverrideEnabled(JEditorPane editorpane) {
		return enabledOverride;
	}

	/**
	 * Runs the chosen fallback, or else the keymap default; if both are null, nothing runs.
	 */
	protected void runFallbackAction(ActionEvent actionevent) {
		boolean reverseCheck = SmartTemplateAction.reverseCheck;
		label0: {
			if (fallbackAction != null) {
				fallbackAction.actionPerformed(actionevent);
				if (!reverseCheck)
					break label0;
			}
			Action action = EditorManager.getKeymap()
					.getDefaultAction();
			if (action != null)
				action.actionPerformed(actionevent);
		}
	}

	/**
	 * <p>
	 * Used to prevent the action from running any further, as the key has
	 * already been processed by the template.
	 * 
	 * @param editorpane
	 *            the editor pane of the action
	 * @return true if the action should do nothing
	 */
	protected boolean shouldSkip(JEditorPane editorpane) {
		return false;
	}

	/**
	 * A later registration under the same keymap name replaces the earlier one.
	 */
	void registerAction(Action action, String s) {
		keymapActions.put(s, action);
	}

	/**
	 * <p>
	 * Simple interface to set whether the enabled information is an override.
	 * 
	 * @param enabled
	 *            true or false
	 */
	public void setEnabledOverride(boolean enabled) {
		enabledOverride = enabled;
	}

	/**
	 * Null when no action was registered under this keymap name.
	 */
	void selectFallbackAction(String s) {
		fallbackAction = (Action) keymapActions.get(s);
	}
}
