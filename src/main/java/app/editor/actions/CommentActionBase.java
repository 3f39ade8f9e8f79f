/*
 * Builds the comment-tag menus for one documentation element at a time. A caller sets the element
 * with setComment, and showFor does this on a lazily made shared instance. Then addAction prunes
 * the remove group through collectActions, refreshes the insert submenu through refreshToolbar and
 * buildActionGroup, and announces the first insertable tag. Each builder reads the element through
 * getComment, which throws if none is set, so the element must be set before each run. The loops
 * read InsertActions.visibleFlag, which decides whether their first pass runs before the test for
 * more items.
 */
package app.editor.actions;

import com.borland.primetime.actions.ActionGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Action;

import app.doc.tags.DocElement;
import app.doc.tags.DocTag;
import app.doc.tags.TagConstants;
import app.editor.HtmlSupport;
import app.editor.action.CompositeAction;
import app.editor.action.ActionUtils;
import app.editor.action.ActionItem;
import app.editor.action.Checkable;
import app.editor.icons.ToolbarIcons;
import app.editor.tags.AbstractTagAction;
import app.editor.tags.BulkTagAction;
import app.editor.tags.StyleHolder;
import app.model.token.MethodDescriptor;
import app.state.ActionCollection;

public class CommentActionBase implements TagConstants {
    /**
     * Maps each enabled action to its set of matched tag values; each collectActions call clears
     * it and fills it again.
     */
    protected HashMap actionSets;
    protected DocElement comment = null;
    /**
     * Shared base instance, made on the first getInstance call; CommentDeleteActions keeps its own
     * in deleteInstance.
     */
    protected static CommentActionBase instance = null;

    public CommentActionBase() {
        this.actionSets = new HashMap(5);
    }

    /**
     * Adds one menu entry for a tag. tag is the value the entry inserts (a parameter or exception
     * entry), or null for a tag with no value. The label from describeTag is both the holder's
     * name and its short text.
     */
    protected void addCommentAction(ActionGroup actionGroup, int tagConstant, String tag) {
        String tagName = HtmlSupport.describeTag(getComment(), tagConstant, tag);
        DocTag tagInfo = HtmlSupport.createInfo(tagConstant, tag);
        StyleHolder action = new StyleHolder(tagName);
        action.setAction(tagInfo);
        action.setShortText(tagName);
        actionGroup.add(new ActionItem(action));
    }

    /**
     * Returns a new group of insertable tags for the current element, looking at each entry key in
     * turn. A present tag gets entries only for parameter or exception values not yet written.
     */
    protected ActionGroup buildActionGroup() {
        boolean ts = InsertActions.visibleFlag;
        DocElement comment = getComment();
        int type = comment.getType();
        ActionGroup actionGroup = new ActionGroup();
        // The owner is cast to a method descriptor only for type 4; for any other type methodToken
        // stays null and the per-value branches are skipped.
        MethodDescriptor methodToken = type != 4 ? null : (MethodDescriptor) comment.getOwner();
        Iterator iterator = comment.getEntryKeys();

        // with the flag set, the first element is taken before any check
        boolean continueExecuting = !ts;
        while (true) {
            if (continueExecuting && !iterator.hasNext()) {
                return actionGroup;
            }
            continueExecuting = true;
            // Entry keys are boxed Integer tag constants.
            int tagConstant = ((Integer) iterator.next());
            if (!HtmlSupport.hasTag(comment, tagConstant)) {
                boolean handled = false;
                // A missing value-taking tag on a method is expanded per value. Example: if
                // getParamTypes returns two entries, tag 5 gets two actions, one for each.
                if (methodToken != null && comment.takesValue(tagConstant)) {
                    //add tag
                    if (tagConstant == 5) {
                        String[] params = methodToken.getParamTypes();
                        int i = 0;
                        boolean cont = !ts;
                        while (true) {
                            if (cont && i >= methodToken.getParamCount()) break;
                            cont = true;
                            this.addCommentAction(actionGroup, tagConstant, params[i]);
                            i++;
                        }
                    } else if (tagConstant == 12 || tagConstant == 3) {
                        //get exceptions
                        String[] exceptions = methodToken.getExceptions();
                        int i = 0;
                        boolean cont = !ts;
                        while (true) {
                            if (cont && i >= methodToken.getExceptionCount()) break;
                            cont = true;
                            this.addCommentAction(actionGroup, tagConstant, exceptions[i]);
                            i++;
                        }
                    }
                    // With the flag clear, handled is true here, so a value-taking tag other than
                    // 5, 12 or 3 gets no entry at all.
                    handled = !ts;
                }
                if (!handled) {
                    // Tag 6 is left out for varargs methods, and also for void methods when the
                    // flag is clear.
                    if (tagConstant == 6 && methodToken != null
                            && (methodToken.isVarargs() || (methodToken.isVoid() && !ts))) {
                        continue;
                    }
                    this.addCommentAction(actionGroup, tagConstant, null);
                }
                // With the flag clear, handling of a missing tag ends here; only present tags
                // reach the value checks below.
                if (!ts) continue;
            }
            if (methodToken != null) {
                if (tagConstant == 5) {
                    String[] params = methodToken.getParamTypes();
                    int i = 0;
                    boolean ps = !ts;
                    while (true) {
                        if (ps && i >= methodToken.getParamCount()) break;
                        ps = true;
                        String name = params[i];
                        // Example: if getParamTypes returns two entries and the element already
                        // holds a tag-5 value equal to the first, only the second gets an entry.
                        if (!HtmlSupport.hasTagValue(comment, tagConstant, name))
                            this.addCommentAction(actionGroup, tagConstant, name);
                        i++;
                    }
                } else if (tagConstant == 12 || tagConstant == 3) {
                    String[] exceptions = methodToken.getExceptions();
                    int i = 0;
                    boolean es = !ts;
                    while (true) {
                        if (es && i >= methodToken.getExceptionCount()) break;
                        es = true;
                        String exceptionName = exceptions[i];
                        if (!HtmlSupport.hasTagValue(comment, tagConstant, exceptionName))
                            this.addCommentAction(actionGroup, tagConstant, exceptionName);
                        i++;
                    }
                }
            }
            // Present tags also reach this point, so tags 7 and 0 are offered even when the
            // element already has them.
            if (tagConstant == 7 || tagConstant == 0) {
                this.addCommentAction(actionGroup, tagConstant, null);
            }
        }
    }

    /**
     * Guard used by every builder: it throws IllegalStateException while no element is set, which
     * is also the case after addAction has cleared it.
     */
    public DocElement getComment() {
        if (this.comment == null)
            throw new IllegalStateException("Please, initialize Comment before.");
        return this.comment;
    }

    /**
     * Creates the shared base instance lazily on the first call and returns that same instance
     * after that.
     */
    protected static CommentActionBase getInstance() {
        if (instance == null) {
            instance = new CommentActionBase();
        }
        return instance;
    }

    /**
     * Actions that are not tag actions always pass. Tag actions decide for the current element, so
     * an element must be set.
     */
    protected boolean isApplicable(Action action) {
        if (!(action instanceof AbstractTagAction)) {
            return true;
        }
        return ((AbstractTagAction) action).isApplicableTo(this.getComment());
    }

    /**
     * isVisible and isEnabled both go through isApplicable, so overriding isApplicable changes
     * both filters.
     */
    protected boolean isVisible(Action action) {
        return this.isApplicable(action);
    }

    protected boolean isEnabled(Action action) {
        return this.isApplicable(action);
    }

    public void setComment(DocElement comment) {
        this.comment = comment;
    }

    protected void rebuildGroup(CompositeAction actionGroup) {
        // Called only for its guard: without an element set, this throws before the group is
        // touched.
        getComment();
        actionGroup.removeAll();
        Iterator iterator = actionGroup.iterator();
        boolean ts = InsertActions.visibleFlag;
        boolean continueExecuting = !ts;
        while (true) {
            if (continueExecuting && !iterator.hasNext()) break;
            continueExecuting = true;
            Action action = (Action) iterator.next();
            if (this.isVisible(action)) {
                actionGroup.add(action);
            }
        }
        actionGroup.refresh();
    }

    /**
     * Rebuilds the insert submenu with the filtered commentSubgroupAll first, then the newly built
     * tag group. Each is added only if ActionUtils.isPresent accepts it. addAction later takes the
     * first action of this submenu, so this order decides what gets announced.
     */
    protected void refreshToolbar() {
        this.rebuildGroup(CommentInsertActions.commentSubgroupAll);
        CommentInsertActions.commentSubgroup.removeAll();
        if (ActionUtils.isPresent(CommentInsertActions.commentSubgroupAll)) {
            CommentInsertActions.commentSubgroup.add(CommentInsertActions.commentSubgroupAll);
        }
        ActionGroup actionGroup = this.buildActionGroup();
        if (ActionUtils.isPresent(actionGroup)) {
            CommentInsertActions.commentSubgroup.add(actionGroup);
        }
        CommentInsertActions.commentSubgroup.refresh();
    }

    protected void collectActions(CompositeAction actionGroup) {
        boolean ts = InsertActions.visibleFlag;
        DocElement comment = getComment();
        this.actionSets.clear();
        Iterator iterator = actionGroup.iterator();
        // Each call made with the flag set raises ActionCollection.depth, which
        // CommentDeleteActions.addAction checks later.
        if (ts) ActionCollection.depth++;
        boolean continueExecuting = !ts;
        while (true) {
            if (continueExecuting && !iterator.hasNext()) break;
            continueExecuting = true;
            Action action = (Action) iterator.next();
            if (this.isEnabled(action)) {
                // Non-bulk actions, and bulk actions with no matches, all map to the same empty
                // set, so the pass below keeps only one of them.
                Set tagValues = action instanceof BulkTagAction ? ((BulkTagAction) action).collectMatches(comment) : Collections.EMPTY_SET;
                this.actionSets.put(action, tagValues);
            }
        }
        // drop every other action whose tag set equals this one's
        Object[] array = this.actionSets.keySet().toArray();
        int i = 0;
        boolean cont = !ts;
        while (true) {
            if (cont && i >= array.length) break;
            cont = true;
            Object key = array[i];
            Set values = (Set) this.actionSets.get(key);
            Iterator it = this.actionSets.keySet().iterator();
            boolean cont2 = !ts;
            while (true) {
                if (cont2 && !it.hasNext()) break;
                cont2 = true;
                Action action = (Action) it.next();
                if (!action.equals(key) && ((Set) this.actionSets.get(action)).equals(values)) {
                    it.remove();
                }
            }
            i++;
        }
        // The group is refilled in HashMap iteration order, not in its earlier order.
        actionGroup.removeAll();
        Iterator iterator2 = this.actionSets.keySet().iterator();
        boolean cont3 = !ts;
        while (true) {
            if (cont3 && !iterator2.hasNext()) break;
            cont3 = true;
            actionGroup.add((Action) iterator2.next());
        }
        actionGroup.refresh();
    }

    /**
     * If the first insert entry is checkable, this deselects it in the comment menu. It then
     * announces it as "Add " plus its short description, with the new-tag icon, and clears the
     * element. Otherwise the element stays set.
     */
    public void addAction() {
        this.collectActions(CommentRemoveActions.removeAllGroup);
        this.refreshToolbar();
        Action action = ActionUtils.firstAction(CommentInsertActions.commentSubgroup);
        if (action instanceof Checkable) {
            StringBuffer stringBuffer = new StringBuffer("Add ");
            stringBuffer.append(action.getValue("ShortDescription"));
            CommentInsertActions.commentMenu.select(action, false);
            ActionUtils.announce(CommentInsertActions.commentMenu, stringBuffer.toString(), ToolbarIcons.TagNew);
            this.setComment((DocElement) null);
        }
    }

    /**
     * setComment must run before addAction, because addAction reads the element through
     * getComment.
     */
    public static void showFor(DocElement comment) {
        CommentActionBase commentActionBase = CommentActionBase.getInstance();
        commentActionBase.setComment(comment);
        commentActionBase.addAction();
    }
}
