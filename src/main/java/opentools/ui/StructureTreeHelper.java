package opentools.ui;

import com.borland.jbuilder.node.java.JavaStructure;
import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.NodeViewMap;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Contains methods for manipulating the structure tree of a text node in a pane.
 */
public class StructureTreeHelper {

  /**
   * If two conditions are met, find the matching node in the tree, expand the path to that node
   * and add it to the selection.
   * <ol>
   * <li>the node viewer associated with the pane must inherit from AbstractTextNodeViewer</li>
   * <li>It must have a structure of type JavaStructure</li>
   * </ol>
   * 
   * @param pane the pane to get the structure tree from
   * @param column structure node column to match
   * @param line structure node line to match
   * @param name structure node name (not used)
   * @param select if <code>true</code> then match the element by column and line.
   */
  public static void selectElement(final EditorPane pane,
                                   final int column,
                                   final int line,
                                   final String name,
                                   final boolean select) {
    // Panes without an AbstractTextNodeViewer, or whose structure is not a JavaStructure, are left
    // untouched.
    AbstractTextNodeViewer viewer = NodeViewMap.getNodeViewer(pane);
    if (viewer == null) {
      return;
    }

    TextStructure structure = viewer.getStructure(NodeViewMap.getNode(pane));
    if (structure == null || !(structure instanceof JavaStructure)) {
      return;
    }

    JTree tree = ((JavaStructure)structure).getTree();
    TreeModel model = tree.getModel();
    // select is passed as useFile, so false takes the first child of type 0 or 1 instead of
    // matching the position.
    DefaultMutableTreeNode element = findElementNode(model, column, line, select, false);
    if (element != null) {
      TreePath elementPath = new TreePath(element.getPath());
      tree.expandPath(elementPath);
      // The path is added to the selection, so anything already selected stays selected.
      tree.getSelectionModel().addSelectionPath(elementPath);
    }

  }

  /**
   * Select the default element in the structure tree.
   * 
   * @param pane the pane to get the structure tree from
   */

  public static void selectDefault(final EditorPane pane) {
    // With select false the -1 position is never compared; it only fills the parameters.
    selectElement(pane, -1, -1, null, false);
  }

  /**
   * Get a pointer to a node in the tree that matches the search criteria.
   * 
   * @param model the structure tree model to search
   * @param column structure node column to match
   * @param line structure node line to match
   * @param useFile if <code>true</code> then use the column and line number as the search. if
   *          <code>false</code> then take the first member element.
   * @param stopOnFirstMatch if <code>true</code> stop at the first matching top level node in the
   *          tree.
   * @return the matching node, or <code>null</code> if there is none.
   */
  protected static DefaultMutableTreeNode findElementNode(final TreeModel model,
                                                          final int column,
                                                          final int line,
                                                          final boolean useFile,
                                                          final boolean stopOnFirstMatch) {
    boolean found = false;
    DefaultMutableTreeNode matchedNode = null;
    // Only the root's children and their direct children are examined; deeper nodes are never
    // matched. An empty root returns null.
    TreeNode classes = (TreeNode)model.getRoot();
    DefaultMutableTreeNode topNode;
    TreeNode parentNode;
    Object topObject;
    DefaultMutableTreeNode childNode;
    TreeNode node;
    JavaStructureElement childElement;
    int childCount = classes.getChildCount();

    // a position search needs a valid column and line
    boolean canSearch = useFile ? (column > 0) & (line > 0) : true;
    for (int index = 0; index < childCount; ++index) {
      node = classes.getChildAt(index);
      if (node instanceof DefaultMutableTreeNode) {
        topNode = (DefaultMutableTreeNode)node;
        topObject = topNode.getUserObject();
        if (topObject instanceof JavaStructureElement
            && ((JavaStructureElement)topObject).type == 0) {
          // A top-level node of type 0 becomes the result before its children are checked, so it
          // is returned when none matches. Without stopOnFirstMatch every such node is scanned and
          // each replaces the earlier result.
          matchedNode = topNode;
          // Also stops at the first such node when a position search is impossible; | evaluates
          // both sides, which changes nothing here.
          if (!canSearch | stopOnFirstMatch) {
            break;
          }
          parentNode = topNode;
          int span = parentNode.getChildCount();
          found = false;
          for (int i = 0; !found; ++i) {
            if (i >= span) {
              break;
            }
            node = parentNode.getChildAt(i);
            if (node instanceof DefaultMutableTreeNode) {
              childNode = (DefaultMutableTreeNode)node;
              Object childObject = childNode.getUserObject();

              if (childObject instanceof JavaStructureElement) {
                childElement = (JavaStructureElement)childObject;
                if ((childElement.type == 1) | (childElement.type == 0)) {
                  // In a position search only an exact line and column match counts; otherwise the
                  // first child of type 0 or 1 wins.
                  if (useFile & !(childElement.line == line & childElement.column == column)) {
                    continue;
                  }
                  matchedNode = childNode;
                  found = true;
                }
              }

            }
          }
        }
      }
    }

    return matchedNode;
  }

}
