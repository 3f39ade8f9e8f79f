/*
 * Restores the tree's expansion and selection after rebuildTree has swapped the root, running
 * later on the event thread. On an editor update it expands every type path and selects the node
 * matching the caret's definitions; otherwise it re-expands the saved name paths and re-selects
 * pendingPath by name. Each branch falls back to the first visible row.
 */
package opentools.javatree;

import java.util.List;

import javax.swing.tree.TreePath;

import opentools.structure.JavaStructureEx;

/**
 * Restores the expansion and selection of the tree after a rebuild.
 */
class RestoreStateTask implements Runnable
{

  private final StructureTreeController owner;
  private final List expandedPaths;

  RestoreStateTask(StructureTreeController owner, List expandedPaths)
  {
    this.owner = owner;
    this.expandedPaths = expandedPaths;
  }

  public void run()
  {
    if (owner.tree != null && owner.treeModel != null)
    {
      // This branch returns early, so on an editor update the saved expandedPaths and pendingPath
      // are ignored.
      if (owner.updatePending)
      {
        // On update, expand the type paths.
        List treePaths = JavaStructureEx.collectTypePaths(owner.treeModel);
        int length = treePaths.size();

        for (int index = 0; index < length; index++)
        {
          TreePath treePath = (TreePath) treePaths.get(index);
          owner.tree.expandPath(treePath);
        }

        List caretPath = owner.getEditorSelection();

        owner.selectedPath = owner.pathFinder.findPath(owner.rootNode, caretPath);

        if (owner.selectedPath == null)
        {
          owner.selectedPath = owner.tree.getPathForRow(0);
        }

        owner.tree.setSelectionPath(owner.selectedPath);
        owner.tree.scrollPathToVisible(owner.selectedPath);
        return;
      }

      owner.expandPaths(expandedPaths);

      if (owner.pendingPath != null)
      {
        int desiredDepth = owner.pendingPath.length;
        Object[] nodes = owner.findPath(owner.rootNode, owner.pendingPath, 0);

        int actualDepth = 0;

        if (nodes != null)
        {
          actualDepth = nodes.length;
        }

        // A full match holds the root plus one node per name, so two names give three nodes and
        // refreshPending turns false, meaning reselecting that element schedules no editor
        // notification; a miss gives zero nodes and leaves it true.
        owner.refreshPending = desiredDepth != actualDepth - 1;

        if (nodes == null)
        {
          // If this does not exist, select the first element available.
          owner.selectedPath = owner.tree.getPathForRow(0);
        }
        else
        {
          owner.selectedPath = new TreePath(nodes);
        }
      }
      else
      {
        owner.selectedPath = owner.tree.getPathForRow(0);
      }

      // Select the calculated path.
      owner.tree.setSelectionPath(owner.selectedPath);
      owner.tree.scrollPathToVisible(owner.selectedPath);
    }
  }

}
