/*
 * Once registered with the editor highlight registry, it gives each editor pane its own
 * ReferenceHighlighter and ignores the node argument.
 */
package opentools.highlight;

import com.borland.primetime.node.Node;

import javax.swing.JEditorPane;

import opentools.ui.editor.HighlightGroup;
import opentools.ui.editor.HighlightGroupProvider;

public class ReferenceHighlightProvider implements HighlightGroupProvider {
    public HighlightGroup createGroup(JEditorPane pane, Node node) {
        return new ReferenceHighlighter(pane);
    }
}
