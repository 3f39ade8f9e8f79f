/*
 * Enabled exactly when insertColumnAction is enabled, asked afresh on each call.
 */
package app.editor.actions;

import app.editor.action.ActionContext;

class TableGroup extends ActionContext {
	public boolean isEnabled() {
		return TableActions.insertColumnAction.isEnabled();
	}
}
