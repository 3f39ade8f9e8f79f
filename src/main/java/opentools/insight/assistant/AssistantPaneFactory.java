package opentools.insight.assistant;

import com.borland.primetime.node.Node;

import javax.swing.JEditorPane;

import opentools.ui.editor.HighlightGroup;
import opentools.ui.editor.HighlightGroupProvider;

/**
 * Creates an <code>IssueHighlighter</code> for each editor pane.
 */
public class AssistantPaneFactory implements HighlightGroupProvider {
    public AssistantPaneFactory() {
    }

    /**
     * Creates the highlight group for the given pane.
     *
     * @param      pane  the editor pane
     * @param      node  the node shown in the pane
     *
     * @return     a new <code>IssueHighlighter</code>
     */
    public HighlightGroup createGroup(JEditorPane pane, Node node) {
        // Every pane gets its own highlighter, installed on the pane at once. The node is not
        // used.
        return new IssueHighlighter(pane);
    }
}
