package opentools.insight.assistant;

import com.borland.primetime.editor.EditorContextActionProvider;
import com.borland.primetime.editor.LineMark;

import javax.swing.Action;

import opentools.ui.gutter.FoldGutter;
import opentools.ui.gutter.MarkProvider;

/**
 * Supplies the gutter with the completion actions of issues attached to error marks.
 */
class GutterActionProvider implements MarkProvider {
    /**
     * Creates the action.
     *
     * @param          gutter  The gutter asking for the action.
     * @param          line    The given document line number
     * @param          marks   The marks on that line.
     *
     * @return         The context action, or <code>null</code> if there is none
     */
    public Action createAction(FoldGutter gutter, int line, LineMark[] marks) {
        // Only an error mark owned by an issue that has completion actions yields an action. The
        // line number is not used, and all other cases give the gutter null.
        EditorContextActionProvider provider = IssueHighlighter.findContextAction(gutter, marks);

        return (provider != null)
               ? provider.getContextAction(gutter.getEditor())
               : null;
    }

    /**
     * Gets the priority.
     *
     * @return   The priority of this provider.
     */
    public int getPriority() {
        return -1;
    }
}
