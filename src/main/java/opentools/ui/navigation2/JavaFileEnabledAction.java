/*
 * BrowseClassAction wrapper around an editor action that accepts only nodes implementing
 * ProductivityNodeKeys. A null node is rejected before the type test.
 */
package opentools.ui.navigation2;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.node.Node;

import opentools.filenode.ProductivityNodeKeys;
import opentools.k.b.actions.BrowseClassAction;

class JavaFileEnabledAction extends BrowseClassAction {
  JavaFileEnabledAction(EditorAction editorAction) {
    super(editorAction);
  }
  
  protected boolean acceptsNode(Node node) {
    boolean result = false;
    
    if (node != null) {
      result = node instanceof ProductivityNodeKeys;
    }
    
    return result;
  }
}
