/*
 * Action context that shows background color actions with their large icon and uses the inherited
 * lookup for every other action.
 */
package app.editor.actions;

import javax.swing.Action;
import javax.swing.Icon;

import app.editor.action.ActionContext;
import app.editor.format.BackgroundColorAction;

class LargeIconGroup extends ActionContext {
	protected Icon iconFor(Action p_action) {
		if (p_action instanceof BackgroundColorAction) {
			return ((BackgroundColorAction)p_action).getLargeIcon();
		} else {
			return super.iconFor(p_action);
		}
	}
}
