/*
 * Stores the selected node's full path from the root in the controller's selectedPath and passes
 * the node to activateNode, which may schedule a delayed editor notification.
 */
package opentools.javatree;

import com.borland.jbuilder.node.java.JavaStructureNode;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class TreeSelectionHandler implements TreeSelectionListener
{
  private final StructureTreeController owner;
  TreeSelectionHandler(StructureTreeController owner)
  {
    this.owner = owner;
  }

 /**
   * Handle selection changes.
   */
  public void valueChanged(TreeSelectionEvent ev)
  {
    Object subject = owner.tree.getLastSelectedPathComponent();

    // Selection changes while the tree is not showing are ignored, so neither selectedPath nor the
    // editor changes.
    if (owner.tree.isShowing())
    {
      if (subject instanceof DefaultMutableTreeNode)
      {
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) subject;

        if (selectedNode != null)
        {
          // Remember the selection.
          owner.selectedPath = new TreePath(owner.treeModel.getPathToRoot(selectedNode));

          owner.activateNode((JavaStructureNode) selectedNode);
        }
      }
    }
  }
}
