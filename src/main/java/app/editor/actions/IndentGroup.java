/*
 * Enabled only while increaseIndentAction reports having an editor.
 */
package app.editor.actions;

import app.editor.action.ActionContext;

class IndentGroup extends ActionContext {
	public boolean isEnabled() {
		return IndentActions.increaseIndentAction.hasEditor();
	}
}
