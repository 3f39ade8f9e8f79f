/*
 * Provides a single path holding only the model's root, so expansion covers the whole tree.
 */
package app.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class RootPathProvider implements PathProvider
{
  /**
   * A null root makes the TreePath constructor throw.
   */
  public List getPaths (JTree tree)
  {
    List result = new ArrayList ();

    Object root = tree.getModel ().getRoot ();
    result.add (new TreePath (root));
    
    return result;
  }
}
