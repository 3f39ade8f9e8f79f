/*
 * BrowseClassAction variant that accepts every node viewer but only nodes implementing
 * ProductivityNodeKeys; a null node is rejected.
 */
package opentools.ui.navigation2;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;

import opentools.filenode.ProductivityNodeKeys;
import opentools.k.b.actions.BrowseClassAction;

class NodeViewerEnabledAction extends BrowseClassAction {
  NodeViewerEnabledAction(EditorAction editorAction) {
    super(editorAction);
  }
  
  /**
   * Accepts any viewer, so only the node test can refuse the action.
   */
  protected boolean acceptsViewer(NodeViewer view) {
    return true;
  }
  
  protected boolean acceptsNode(Node node) {
    boolean result = false;
    
    if (node != null) {
      result = node instanceof ProductivityNodeKeys;
    }
    
    return result;
  }
  
}
