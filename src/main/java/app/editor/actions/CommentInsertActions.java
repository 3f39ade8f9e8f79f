/*
 * Sets up the comment insert actions and two contexts that offer them. commentMenu takes its
 * enabled state from CommentSubstanceGroup and addGroup from CommentAllGroup, and both receive the
 * same commentSubgroup instance. The required and all-available insert actions get short labels
 * and go into commentSubgroupAll, required first.
 */
package app.editor.actions;

import app.editor.action.ActionContext;
import app.editor.action.ActionUtils;
import app.editor.action.CompositeAction;
import app.editor.icons.ToolbarIcons;
import app.editor.tags.FallbackStyleApplier;
import app.editor.tags.StyleApplier;
import app.editor.tags.StyleHolder;

public class CommentInsertActions {
	public static ActionContext commentMenu = new CommentSubstanceGroup();
	public static StyleHolder substanceCommentAction = new StyleHolder("comment-insert-substance");
	public static FallbackStyleApplier allCommentAction = new FallbackStyleApplier("comment-insert-all");
	public static StyleApplier requiredCommentAction = new StyleApplier("comment-insert-all-required");
	public static CompositeAction commentSubgroup = new CompositeAction();
	public static CompositeAction commentSubgroupAll = new CompositeAction();
	public static ActionContext addGroup = new CommentAllGroup();
	static {
		// Empties both contexts first so each holds only the entries added below.
		commentMenu.clear();
		addGroup.clear();
		ActionUtils.configure(addGroup, "Add", ToolbarIcons.TagNew);
		commentMenu.add(commentSubgroup);
		addGroup.add(commentSubgroup);
		allCommentAction.setShortText("All availables");
		requiredCommentAction.setShortText("All required");
		commentSubgroupAll.addChild(requiredCommentAction);
		commentSubgroupAll.addChild(allCommentAction);
	}
}
