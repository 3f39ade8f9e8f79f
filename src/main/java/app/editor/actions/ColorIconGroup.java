/*
 * Action context that shows foreground color actions with their large icon and leaves every other
 * action to the inherited icon lookup.
 */
package app.editor.actions;

import javax.swing.Action;
import javax.swing.Icon;

import app.editor.action.ActionContext;
import app.editor.format.ForegroundColorAction;

class ColorIconGroup extends ActionContext {
	protected Icon iconFor(Action p_action) {
		if (p_action instanceof ForegroundColorAction) {
			return ((ForegroundColorAction)p_action).getLargeIcon();
		} else {
			return super.iconFor(p_action);
		}
	}
}
