/*
 * Enabled exactly when removeCurrentAction reports an editable target; removeCurrentGroup is built
 * from this class.
 */
package app.editor.actions;

import app.editor.action.ActionContext;

class CommentRemoveGroup extends ActionContext {
	public boolean isEnabled() {
		return CommentRemoveActions.removeCurrentAction.isEditableTarget();
	}
}
