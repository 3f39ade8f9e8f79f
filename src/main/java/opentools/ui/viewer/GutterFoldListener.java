/*
 * Rebuilds folding when the gutter folding or Javadoc collapse option changes and the view shows a
 * text file. It empties the document's fold blocks, then fires a node-info change carrying the
 * Java source info (null for other text files). For every property, it also recomputes the gutter
 * width and repaints.
 */
package opentools.ui.viewer;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;

import opentools.productivity.ProductivitySettings;

class GutterFoldListener implements GlobalPropertyListener
{
    private final JavaTextView view;
    GutterFoldListener(JavaTextView view){this.view = view;}

    public void globalPropertyChanged(GlobalProperty property, String oldValue, String newValue)
    {
        if ((property.equals(EditorManager.getEditorOption("showCodeFoldingInGutter")) || 
            property.equals(ProductivitySettings.COLLAPSE_JAVADOC_COMMENTS)) &&
            (view.getFileNode() instanceof TextFileNode)) {
            TextFileNode tf = (TextFileNode)view.getFileNode();
            SourceInfo source = (tf instanceof JavaFileNode) ?
                ((JavaFileNode)tf).getSourceInfo() : null;
            ((EditorDocument)view.getEditor().getDocument()).setFoldBlocks(JavaTextView.emptyFoldBlocks);
            tf.fireNodeInfoChanged(source);
        }
        // This runs for every property change, not only the two folding options.
        view.getGutter().initWidth();
        view.getGutter().repaint();
    }
}
