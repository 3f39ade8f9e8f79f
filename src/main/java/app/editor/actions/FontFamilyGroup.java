package app.editor.actions;

import javax.swing.Action;
import javax.swing.Icon;

import app.editor.action.ActionContext;
import app.editor.action.SimpleActionGroup;
import app.editor.format.FontSizeAction;
import app.editor.icons.ToolbarIcons;

/**
 * Shows each FontSizeAction with its own size icon, and marks the current action with a check
 * icon.
 */
class FontFamilyGroup extends SimpleActionGroup {
	protected Icon iconFor(Action p_action) {
		if (p_action instanceof FontSizeAction) {
			return ((FontSizeAction)p_action).getSizeIcon();
		} else {
			return super.iconFor(p_action);
		}
	}

	// Moves the check mark icon from the previous action to the new current one
	protected void setCurrent(Action a) {
		// This compares references. Selecting the action that is already current does nothing, not
		// even a refresh.
		if (a != current) {
			// The old icon is cleared before the new one is set, so only one action ever carries
			// the check mark.
			ActionContext.setIcon(current, null);
			ActionContext.setIcon(a, ToolbarIcons.ImageOk);
			current = a;
			refresh();
		}
	}
}
