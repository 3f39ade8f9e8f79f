/*
 * Comment-tag menus for the delete view, with their own lazily created shared instance. addAction
 * here rebuilds CommentActions.commentAddGroup from the add group, the edit-comment item and the
 * remove menu. It refreshes the insert submenu before pruning the remove group.
 */
package app.editor.actions;

import app.doc.tags.DocElement;
import app.doc.tags.TagConstants;
import app.editor.action.ActionUtils;
import app.editor.action.ActionItem;
import app.state.ActionCollection;

public class CommentDeleteActions extends CommentActionBase implements TagConstants {
    protected static CommentDeleteActions deleteInstance = null;

    protected static CommentDeleteActions getDeleteInstance() {
        if (deleteInstance == null) {
            deleteInstance = new CommentDeleteActions();
        }
        return deleteInstance;
    }

    /**
     * Sets the element before addAction, which reads it through getComment and clears it at the
     * end.
     */
    public static void showDelete(DocElement comment) {
        CommentDeleteActions commentActionBase = CommentDeleteActions.getDeleteInstance();
        commentActionBase.setComment(comment);
        commentActionBase.addAction();
    }

    /**
     * Unlike the base version, this clears the element on every run, not only after an
     * announcement.
     */
    @Override
    public void addAction() {
        boolean ts = InsertActions.visibleFlag;
        CommentActions.commentAddGroup.removeAll();
        this.refreshToolbar();
        CommentActions.commentAddGroup.add(CommentInsertActions.addGroup);
        CommentActions.commentAddGroup.add(new ActionItem(CommentActions.editCommentAction));
        this.collectActions(CommentRemoveActions.removeAllGroup);
        if (ActionUtils.count(CommentRemoveActions.removeAllGroup) > 0) {
        }
        CommentActions.commentAddGroup.add(CommentRemoveActions.removeMenu);
        CommentActions.commentAddGroup.refresh();
        this.setComment((DocElement) null);
        // collectActions raises depth whenever it runs with the flag set. Once depth is non-zero,
        // each run here sets visibleFlag to the opposite of the value read at the start.
        if (ActionCollection.depth!=0) InsertActions.visibleFlag = !ts;
    }

}
