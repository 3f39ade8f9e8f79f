/*
 * Runnable that expands the structure tree's root and then each path from the structure's
 * getTypePaths list, so type nodes open after the tree is rebuilt.
 */
package opentools.structure;

import java.util.List;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

class ExpandPathsTask implements Runnable {
  private final JavaStructureEx structure;

  ExpandPathsTask(JavaStructureEx structure) {
    super();

    this.structure = structure;
  }

  public void run() {
    TreeNode node = (TreeNode)structure.getTreeModel().getRoot();

    JavaStructureEx.getTree(structure).expandPath(new TreePath(node));

    // With the flag clear, an empty list leaves only the root expanded.
    List paths = structure.getTypePaths();
    int count = paths.size();
    int i = 0;
    // with the flag set the first path is expanded before the bound check
    if (JavaStructureEx.debugEnabled) {
      JavaStructureEx.getViewTree(structure).expandPath((TreePath)paths.get(i));
      i++;
    }
    for (; i < count; i++) {
      TreePath path = (TreePath)paths.get(i);
      JavaStructureEx.getViewTree(structure).expandPath(path);
    }
  }
}
