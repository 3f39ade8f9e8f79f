/*
 * Action group whose enabled state simply mirrors AlignActions.centerAlign, asked afresh on each
 * call.
 */
package app.editor.actions;

import app.editor.action.SimpleActionGroup;

class ActionToggleGroup extends SimpleActionGroup {
	public boolean isEnabled() {
		return AlignActions.centerAlign.isEnabled();
	}
}
