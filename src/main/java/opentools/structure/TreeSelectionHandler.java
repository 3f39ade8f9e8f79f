/*
 * Forwards tree selection changes to the structure's nodeSelected callback.
 */
package opentools.structure;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class TreeSelectionHandler implements TreeSelectionListener {

  private JTree tree;

  private final JavaStructureEx structure;

  public TreeSelectionHandler(JavaStructureEx structure, JTree tree) {
    super();

    this.structure = structure;

    this.tree = null;
    this.tree = tree;
  }

  public void valueChanged(TreeSelectionEvent e) {
    Object node = tree.getLastSelectedPathComponent();
    // Ignores selections while the tree is hidden, and any selection that is not a
    // DefaultMutableTreeNode, including null when the selection is cleared.
    if (tree.isShowing() && (node instanceof DefaultMutableTreeNode)) {
      DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)node;
      structure.nodeSelected(treeNode);
    }
  }
}
