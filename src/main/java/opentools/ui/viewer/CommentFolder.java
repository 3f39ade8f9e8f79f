/*
 * Supplies the fold blocks for Java editors by merging folds for doc comments that span several
 * lines with the folds the parent Java folder computes. getAllFolds returns the shared empty array
 * when gutter folding is switched off. Otherwise it scans the whole document for doc comments,
 * appends the parent's folds, and sorts the combined list with FOLD_COMPARATOR. Each comment fold
 * starts collapsed or expanded according to the Javadoc collapse setting. initOpenTool registers
 * one instance for the "java" file type, so the fold manager asks it for folds.
 */
package opentools.ui.viewer;

import com.borland.jbuilder.editor.folding.JavaFolder;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.folding.FoldBlock;
import com.borland.primetime.editor.folding.FoldManager;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.NodeInfoEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import opentools.codegen.CommentScanner;
import opentools.codegen.TextSpan;
import opentools.productivity.ProductivitySettings;

/**
 * Provides comment folding.
 */
public class CommentFolder extends JavaFolder {
    /**
     * Zero-length result returned whenever gutter folding is hidden; the same instance is returned
     * to every caller.
     */
    public static final FoldBlock[] EMPTY_FOLDS = new FoldBlock[0];

    /**
     * Orders the combined list of comment folds and parent folds before it is returned.
     */
    protected static final Comparator FOLD_COMPARATOR = new FoldBlockComparator();

    public FoldBlock[] getAllFolds(EditorPane pane, NodeInfoEvent event) {
        if (!EditorManager.isShowCodeFoldingInGutter()) return EMPTY_FOLDS;
        // An empty document skips the comment scan. A mutable ArrayList is used here because the
        // parent's folds are added to it next.
        List list = (pane.getDocument().getLength() > 0) ? collectCommentFolds(pane, event) :
          new ArrayList();
        list.addAll(Arrays.asList(super.getAllFolds(pane, event)));
        // The sort is needed because comment folds and parent folds are appended in two separate
        // runs, so the combined list is not in order.
        Collections.sort(list, FOLD_COMPARATOR);
        return (FoldBlock[])list.toArray(new FoldBlock[0]);
    }

    /**
     * Collects folds for doc comments spanning more than one line.
     * 
     * @param editorPane editor to scan.
     * @param nodeInfoEvent node info event.
     * @return List of folds.
     */
    protected List collectCommentFolds(EditorPane editorPane,
            NodeInfoEvent nodeInfoEvent) {
        // Scanning starts at offset 0, so the whole document is searched on every call.
        List list = CommentScanner.findDocCommentsInDocument(editorPane
                .getDocument(), 0);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            TextSpan textSpan = (TextSpan) list.get(i);
            int startLine = editorPane.getLineNumber(textSpan.getStart());
            int endLine = editorPane.getLineNumber(textSpan.getEnd());
            if (startLine != endLine) {
                FoldBlock foldBlock = new FoldBlock();
                foldBlock.foldStartLineNumber = startLine;
                foldBlock.foldEndLineNumber = endLine;
                // The setting is read for each fold on every call, so a change applies the next
                // time folds are collected.
                foldBlock.isCollapsed = ProductivitySettings.isCollapseJavaDocComments();
                arrayList.add(foldBlock);
            }
        }
        return arrayList;
    }

    /**
     * Initialize OpenTool.
     * 
     * @param majorVersion version number.
     * @param minorVersion minor version number.
     */
    public static void initOpenTool(byte majorVersion, byte minorVersion) {
        FoldManager.registerFolder(FileType.getFileType("java"),
                new CommentFolder());
    }
}
