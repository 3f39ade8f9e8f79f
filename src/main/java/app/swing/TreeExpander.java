/*
 * Expands or collapses every non-leaf branch under a TreePath of a JTree. Collapsing works
 * bottom-up, so deeper branches close before their parents. Expanding collects only the deepest
 * non-leaf paths, those whose children are all leaves, and expands each one; JTree.expandPath also
 * expands the ancestors, so the whole subtree opens. The whole-tree variants start from the root,
 * and expandAll does so through RootPathProvider.
 */
package app.swing;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
  Expands and collapses the non-leaf branches of a JTree.
 */

public class TreeExpander
{
  public static final RootPathProvider defaultProvider = new RootPathProvider();
  
  public static void collapseRecursively (JTree tree, TreePath path)
  {
    // A leaf has nothing to collapse.
    if (tree.getModel ().isLeaf (path.getLastPathComponent ()))
      return;
    
    collapseSubtree (tree, tree.getModel (), path);
  }
  
  public static void collapseAll (JTree tree)
  {
    Object root = tree.getModel ().getRoot ();
    if (root != null)
    {
      collapseRecursively (tree, new TreePath (root));
      
      // Re-expands the root after collapsing, so its first level of children stays visible.
      tree.expandPath (new TreePath (root));
    }
  }
  
  private static void collapseSubtree (JTree tree, TreeModel model, TreePath path)
  {
    Object parent = path.getLastPathComponent ();
    int size = model.getChildCount (parent);
    
    for (int i = 0; i < size; i++)
    {
      Object child = model.getChild (parent, i);
      if (!model.isLeaf (child))
        collapseSubtree (tree, model, path.pathByAddingChild (child));
    }
    
    // This check runs after the recursion, so descendants are collapsed even when this path is
    // already collapsed.
    if (!tree.isExpanded (path))
      return;
    
    tree.collapsePath (path);
  }

  public static void expandRecursively (JTree tree, TreePath path)
  {
    // The HashSet drops duplicate paths, since TreePath equality compares the path components.
    Collection uniqPaths = collectExpandable (tree.getModel (), path, new HashSet ());
    
    for (Iterator i = uniqPaths.iterator (); i.hasNext ();)
      tree.expandPath ((TreePath)i.next ());
  }
  
  public static void expandPaths (JTree tree, List unexpandedPaths)
  {
    for (int i = 0, size = unexpandedPaths.size (); i < size; i++)
      expandRecursively (tree, (TreePath)unexpandedPaths.get (i));
  }
  
  public static void expandProvidedPaths (JTree tree, PathProvider provider)
  {
    expandPaths (tree, provider.getPaths (tree));
  }
  
  public static void expandAll (JTree tree)
  {
    expandProvidedPaths (tree, defaultProvider);
  }
  
  /**
   * The passed collection is cleared, filled and returned. For a leaf path it comes back empty.
   */
  public static Collection collectExpandable (TreeModel model, TreePath path, Collection paths)
  {
    paths.clear ();
    
    if (model.isLeaf (path.getLastPathComponent ()))
      return paths;
      
    collectNonLeafPaths (model, path, paths);
    
    return paths;
  }
  
  // Collects the deepest non-leaf paths, i.e. those whose children are all leaves
  private static void collectNonLeafPaths (TreeModel model, TreePath path, Collection paths)
  {
    Object parent = path.getLastPathComponent ();
    
    boolean hasNonLeaf = false;
    
    int size = model.getChildCount (parent);
    for (int i = 0; i < size; i++)
    {
      if (!model.isLeaf (model.getChild (parent, i)))
      {
        hasNonLeaf = true;
        break;
      }
    }
    
    // Example: root has children A, with leaves a1 and a2, and leaf B. Root has non-leaf child A,
    // so root is skipped; A has only leaf children, so A is added.
    if (!hasNonLeaf)
      paths.add (path);
    
    for (int i = 0; i < size; i++)
    {
      Object child = model.getChild (parent, i);
      if (!model.isLeaf (child))
        collectNonLeafPaths (model, path.pathByAddingChild (child), paths);
    }
  }
}
