/*
 * Supplies the tree paths that TreeExpander.expandProvidedPaths expands recursively.
 */
package app.swing;

import java.util.List;

import javax.swing.JTree;

public interface PathProvider
{
  List getPaths (JTree tree);
}
