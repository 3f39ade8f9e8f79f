/*
 * Assembles the comment toolbar group from three parts, in this order: the comment insert menu, an
 * edit action for the current comment, and the remove group. commentMenuGroup receives
 * commentAddGroup. Reading fields of CommentInsertActions and CommentRemoveActions here runs their
 * static setup first.
 */
package app.editor.actions;

import com.borland.primetime.actions.ActionGroup;

import app.editor.action.ActionItem;
import app.editor.action.ActionUtils;
import app.editor.action.CompositeAction;
import app.editor.icons.ToolbarIcons;
import app.editor.tags.RenameTagAction;

public class CommentActions {
	public static ActionGroup commentGroup = new ActionGroup();
	public static ActionGroup commentMenuGroup = new ActionGroup();
	public static RenameTagAction editCommentAction = new RenameTagAction("comment-edit-current");
	public static CompositeAction commentAddGroup = new CompositeAction();
	static {
		commentGroup.add(CommentInsertActions.commentMenu);
		commentGroup.add(new ActionItem(editCommentAction));
		ActionUtils.configure(editCommentAction, "Edit", ToolbarIcons.TagEdit);
		commentGroup.add(CommentRemoveActions.removeCurrentGroup);
		commentMenuGroup.add(commentAddGroup);
	}
}
