/*
 * Enabled only if the substance comment action's target is editable and ActionUtils.isEditable
 * accepts this group.
 */
package app.editor.actions;

import app.editor.action.ActionContext;
import app.editor.action.ActionUtils;

class CommentAllGroup extends ActionContext {
	public boolean isEnabled() {
		return CommentInsertActions.substanceCommentAction.isEditableTarget() && ActionUtils.isEditable(this);
	}
}
