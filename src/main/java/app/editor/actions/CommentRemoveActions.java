/*
 * Builds the comment removal actions and two contexts that offer them: removeCurrentGroup,
 * labelled "Remove current", and removeMenu, labelled "Remove". Both contain the same
 * removeCurrentAction instance, followed by the same removeAllGroup composite. That composite
 * lists the unknown, invalid and unapplicable removal actions in that order. Both contexts are
 * enabled exactly when removeCurrentAction.isEditableTarget() returns true.
 */
package app.editor.actions;

import app.editor.action.ActionContext;
import app.editor.action.ActionUtils;
import app.editor.action.CompositeAction;
import app.editor.icons.ToolbarIcons;
import app.editor.tags.RemoveInvalidTagsAction;
import app.editor.tags.RemoveTagAction;
import app.editor.tags.RemoveUnapplicableTagsAction;
import app.editor.tags.RemoveUnknownTagsAction;

public class CommentRemoveActions {
	public static ActionContext removeCurrentGroup = new CommentRemoveGroup();
	public static ActionContext removeMenu = new CommentRemoveCurrentGroup();
	public static CompositeAction removeAllGroup = new CompositeAction();
	public static RemoveTagAction removeCurrentAction = new RemoveTagAction("comment-remove-current");
	public static RemoveTagAction removeCurrentMenuAction = new RemoveTagAction("comment-remove-current");
	public static RemoveUnknownTagsAction unknownRemoveAction = new RemoveUnknownTagsAction("comment-remove-all-unknown");
	public static RemoveUnapplicableTagsAction unapplicableRemoveAction = new RemoveUnapplicableTagsAction("comment-remove-all-unapplicable");
	public static RemoveInvalidTagsAction invalidRemoveAction = new RemoveInvalidTagsAction("comment-remove-all-invalid");

	static {
		removeCurrentGroup.clear();
		removeMenu.clear();
		ActionUtils.configure(removeCurrentGroup, "Remove current", ToolbarIcons.TagRemove);
		ActionUtils.configure(removeMenu, "Remove", ToolbarIcons.TagRemove);
		removeCurrentGroup.add(removeCurrentAction);
		removeMenu.add(removeCurrentAction);
		// Configured once, after both adds; the single shared instance carries this label in both
		// contexts.
		ActionUtils.configure(removeCurrentAction, "Current", null);
		// Runs before removeAllGroup is added, while removeCurrentAction is the group's only
		// entry. It is the only select call in this package that passes false.
		removeCurrentGroup.select(removeCurrentAction, false);
		removeAllGroup.addChild(unknownRemoveAction);
		unknownRemoveAction.setShortText("All unknown");
		removeAllGroup.addChild(invalidRemoveAction);
		invalidRemoveAction.setShortText("All invalid");
		removeAllGroup.addChild(unapplicableRemoveAction);
		unapplicableRemoveAction.setShortText("All unapplicable");
		removeCurrentGroup.add(removeAllGroup);
		removeMenu.add(removeAllGroup);
		ActionUtils.configure(removeCurrentMenuAction, "Remove current",
		 ToolbarIcons.TagRemove);
	}

}
