/*
 * Responds to a global property change in two ways. For the value "1", it quickly rebuilds the
 * structure, but only when the structure's file is the browser's active node and this view's
 * viewer is the active one. For "1" outside initialization, it then returns. For any other value,
 * or during JavaTextView initialization, it clears the gutter decorator's marks.
 */
package opentools.ui.viewer;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;
import com.borland.primetime.viewer.TextViewerComponent;

import javax.swing.text.Document;

/**
 * @see com.borland.primetime.properties.GlobalPropertyListener
 */
class ViewPropertyListener implements GlobalPropertyListener
{
    private final JavaTextView view;
    ViewPropertyListener(JavaTextView view){this.view = view;}
    public void globalPropertyChanged(GlobalProperty property, String oldValue, String newValue)
    {
        if("1".equals(newValue)){
            if(view.structure != null){
                FileNode fileNode = view.structure.getFileNode();
                // The active-node and active-viewer checks restrict the rebuild to the view
                // currently shown.
                if(fileNode != null && (Browser.getActiveBrowser().getActiveNode() == fileNode)){
                    NodeViewer nv = Browser.getActiveBrowser().getActiveViewer(fileNode);
                    TextViewerComponent comp = view.getViewerComponent();
                    if(comp != null && nv == comp.getNodeViewer()){
                        EditorPane editor = view.getEditor();
                        if(editor != null){
                            Document doc = editor.getDocument();
                            view.structure.updateStructureQuickly(doc);
                        }
                    }
                }
            }
            // Outside initialization, the "1" case ends here, so gutter marks are kept.
            if (!JavaTextView.inInit) return;
        }
        // The decorator may not exist yet, so it is checked for null first.
        if(view.gutterDecorator != null)
            view.gutterDecorator.clearMarks();
    }
}
